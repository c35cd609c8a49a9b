package com.mdid.iidentifier.ui;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the BI service: it sends nothing and logs what it is given under the tag "Bi".
 */
public class Bi {
    public static void track(String event, JSONObject data) {
        Log.d("Bi", "event " + event + " " + data);
    }

    public static void track(JSONObject commonProperties) {
        Log.d("Bi", "common " + commonProperties);
    }
}
