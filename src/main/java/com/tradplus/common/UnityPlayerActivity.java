package com.tradplus.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.quanefen.util.KeyValueStore;

/**
 * The launcher activity. Unity calls InitSDK with the startup settings and Login with the
 * signed-in user, each as JSON whose keys are the field names.
 */
public class UnityPlayerActivity extends Activity {
    public static UnityPlayerActivity instance;
    public static InitSDKArgs initSDKArgs;
    public static UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        KeyValueStore.init(this);
    }

    public void InitSDK(String argsJson) {
        initSDKArgs = new Gson().fromJson(argsJson, InitSDKArgs.class);
    }

    public void Login(String userJson) {
        userInfo = new Gson().fromJson(userJson, UserInfo.class);
        LoginUtils.LoginServer(this);
    }

    public void Logger(String message) {
        if (initSDKArgs.OpenLog) {
            Log.d("Unity", message);
        }
    }
}
