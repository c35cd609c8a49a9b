package com.pu.una.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the game's server (not rebuilt), on loopback on a free port. A login with an
 * openId gets status 1, a new token and a track whose tracked says whether that openId logged in
 * before; a login without one is refused with 400. An env request answers envStatus, 200 unless a
 * test sets it. Each request it answers is printed.
 */
public class GameServer {
    private static final Gson GSON = new Gson();
    public volatile int envStatus = 200;
    private final Set<String> seen = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/login", exchange -> {
            JsonElement openId = read(exchange).getAsJsonObject("login").get("openId");
            if (openId == null || openId.getAsString().isEmpty()) {
                answer(exchange, 400, "{\"error\":\"no openId\"}");
                return;
            }
            boolean tracked = !seen.add(openId.getAsString());
            answer(exchange, 200, "{\"status\":1,\"token\":\"" + UUID.randomUUID()
                    + "\",\"track\":{\"tracked\":" + tracked + "}}");
        });
        server.createContext("/env", exchange -> {
            read(exchange);
            answer(exchange, envStatus, "{\"success\":" + (envStatus == 200) + "}");
        });
        server.start();
    }

    /** The base URL to give the client library as the system property "una.server". */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject read(HttpExchange exchange) {
        JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        System.out.println("game server " + exchange.getRequestURI() + ": " + body);
        return body;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        System.out.println("game server answered " + code + ": " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
