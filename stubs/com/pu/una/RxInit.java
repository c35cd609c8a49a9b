package com.pu.una;

import android.content.Context;

import com.google.gson.Gson;
import com.pu.una.net.KeyModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Small working replacement of the game server's client library. It posts JSON to the server whose
 * base URL the system property "una.server" names: a login to /login, an env request to /env, and
 * calls back on the caller's thread. An answer other than 200 fails with its code and body.
 */
public class RxInit {
    private static final Gson GSON = new Gson();
    private boolean forceLogin;
    private Map<String, Object> extendParams = new HashMap<>();
    private Map<String, Object> loginParams = new HashMap<>();

    public static RxInit with(Context context) {
        return new RxInit();
    }

    public RxInit setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
        return this;
    }

    public RxInit setExtendParams(Map<String, Object> extendParams) {
        this.extendParams = extendParams;
        return this;
    }

    public RxInit setLoginParams(Map<String, Object> loginParams) {
        this.loginParams = loginParams;
        return this;
    }

    /** Logs in, keeps the answer's token and hands the answer mapped into type. */
    public <T> void init(RxModelCallback<T> callback, Class<T> type) {
        Map<String, Object> body = new HashMap<>();
        body.put("forceLogin", forceLogin);
        body.put("login", loginParams);
        body.put("extend", extendParams);
        Answer answer;
        try {
            answer = post("/login", body);
        } catch (IOException e) {
            callback.failed(new RxError(e.toString()));
            return;
        }
        if (answer.code != 200) {
            callback.failed(new RxError(answer.code + "|" + answer.body));
            return;
        }
        RxUtils.token = GSON.fromJson(answer.body, Session.class).token;
        callback.success(GSON.fromJson(answer.body, type));
    }

    /** Posts method and the params' values with the login's token. */
    public void env(String method, KeyModel params, RxCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("method", method);
        body.put("params", params);
        body.put("token", RxUtils.getToken());
        Answer answer;
        try {
            answer = post("/env", body);
        } catch (IOException e) {
            callback.failed("-1", e.toString());
            return;
        }
        if (answer.code != 200) {
            callback.failed(String.valueOf(answer.code), answer.body);
            return;
        }
        callback.success(answer.body);
    }

    private static Answer post(String path, Object body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("una.server") + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            return new Answer(code, text.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static class Answer {
        final int code;
        final String body;

        Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private static class Session {
        String token;
    }
}
