/*
 * Logs the current user into the game server and then reports a login check, handing the result to
 * Unity. LoginServer sends the open id, Android id, nickname and avatar through RxInit with forced
 * login; only when that succeeds does it report a Volcanic "login" event and send a KeyModel of
 * device and app data to "points.toutiao.fire.check". When the check succeeds it sends status,
 * tracked flag, token and device ids as JSON to the Unity GameObject "AndroidSDKListener".
 * Failures at either step are logged and shown as a toast, with no message to Unity.
 */
package com.tradplus.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.mdid.iidentifier.utils.BiDevice;
import com.mediation.volcanic.Volcanic;
import com.pu.una.RxCallback;
import com.pu.una.RxError;
import com.pu.una.RxInit;
import com.pu.una.RxModelCallback;
import com.pu.una.RxUtils;
import com.pu.una.net.KeyModel;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginUtils {

    public static void LoginServer(Context context) {
        // userInfo must be non-null before this is called; it is read here and again inside both
        // success callbacks.
        Log.d("Unity", "开始登陆服务器！id = " + UnityPlayerActivity.userInfo.getOpenid());
        // extendParams is sent as an empty map.
        HashMap<String, Object> extendParams = new HashMap<>();
        Map<String, Object> loginParams = new HashMap<>();
        loginParams.put("openId", UnityPlayerActivity.userInfo.getOpenid());
        loginParams.put("deviceId", BiDevice.getAndroidId(context));
        loginParams.put("nickName", UnityPlayerActivity.userInfo.getNickname());
        loginParams.put("avatarUrl", UnityPlayerActivity.userInfo.getHeadimgurl());
        RxInit.with(context)
                .setForceLogin(true)
                .setExtendParams(extendParams)
                .setLoginParams(loginParams)
                .init(new RxModelCallback<LoginServerResp>() {
                    @Override
                    public void success(LoginServerResp model) {
                        Log.d("Unity", "success: 登陆成功。 status = " + model.status);
                        Volcanic.report("login");
                        // The second request is nested so it runs only after a successful login;
                        // its callbacks still read this model.
                        KeyModel keyModel = KeyModel.create();
                        keyModel.of("bd_did", Volcanic.getDid())
                                .of("action", "login")
                                .of("os_version", Build.VERSION.SDK_INT)
                                .of("device_brand", Build.BRAND)
                                .of("device_type", Build.MODEL)
                                .of("channel", UnityPlayerActivity.initSDKArgs.Channel)
                                .of("open_id", UnityPlayerActivity.userInfo.getOpenid())
                                .of("app_version", UnityPlayerActivity.initSDKArgs.Version);
                        RxInit.with(context).env("points.toutiao.fire.check", keyModel, new RxCallback() {
                            @Override
                            public void success(String body) {
                                // Only the fact that a token arrived is logged, never its value.
                                String token = RxUtils.getToken();
                                if (UnityPlayerActivity.initSDKArgs.OpenLog) {
                                    Log.d("Unity", "success: token received");
                                }
                                JSONObject jsonObject = new JSONObject();
                                // If model.track is null, the put for tracked throws, the catch
                                // logs it, and the message below is still sent with only status
                                // set.
                                try {
                                    jsonObject.put("status", model.status);
                                    jsonObject.put("tracked", model.track.tracked);
                                    jsonObject.put("token", token);
                                    jsonObject.put("androidId", BiDevice.getAndroidId(context));
                                    jsonObject.put("device_id", BiDevice.getIMEI(UnityPlayerActivity.instance));
                                    jsonObject.put("device_brand", Build.MANUFACTURER.toUpperCase());
                                    UnityPlayerActivity.instance.Logger(model.track.toString());
                                } catch (Exception error) {
                                    Log.e("Unity", "Json error: " + error.getMessage());
                                }
                                // Sent in every check-success case, even after a JSON error, so
                                // Unity may receive a partial object.
                                UnityPlayer.UnitySendMessage("AndroidSDKListener", "LoginSuccessful", jsonObject.toString());
                            }

                            @Override
                            public void failed(String code, String message) {
                                Log.d("Unity", "failed: " + code + "|" + message);
                                // Code "500" additionally records an attribution_delay BI event
                                // with empty data; every failure, including 500, shows a toast
                                // with code and message.
                                if (code.equals("500")) {
                                    BIUtils.BITrack("attribution_delay", "");
                                    Log.d("Unity", "retry: " + code + "|" + message);
                                }
                                Toast.makeText(UnityPlayerActivity.instance, "failed: " + code + "|"+message ,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void failed(RxError error) {
                        // A failed login stops here with a log and a toast; the check request and
                        // the Unity message are skipped.
                        Log.d("Unity", "success: 登陆错误。 id = " + error.getError());
                        Toast.makeText(UnityPlayerActivity.instance, error.getError() ,Toast.LENGTH_SHORT).show();
                    }
                }, LoginServerResp.class);
    }
}
