package com.mediation.volcanic;

import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the attribution service: report only logs the event, and getDid gives an id made
 * once per process.
 */
public class Volcanic {
    private static final String DID = UUID.randomUUID().toString();

    public static void report(String event) {
        Log.d("Volcanic", "report " + event);
    }

    public static String getDid() {
        return DID;
    }
}
