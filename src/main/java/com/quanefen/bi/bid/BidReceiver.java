/*
 * Copies every extra of an incoming intent into a JSON object and tracks it as the ad_bid event.
 * send broadcasts an explicit intent naming this class, so the extras it is given reach onReceive.
 */
package com.quanefen.bi.bid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tradplus.common.BIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the best bid of an ad load (declared in the manifest) and tracks it.
 */
public class BidReceiver extends BroadcastReceiver {
    private static final BidReceiver INSTANCE = new BidReceiver();

    public static BidReceiver getInstance() {
        return INSTANCE;
    }

    public void send(Context context, Bundle extra) {
        context.sendBroadcast(new Intent(context, BidReceiver.class).putExtras(extra));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject bid = new JSONObject();
        Bundle extras = intent.getExtras();
        try {
            for (String key : extras.keySet()) {
                // Each extra keeps its key and goes in as the value Bundle.get returns.
                bid.put(key, extras.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BIUtils.BITrack("ad_bid", bid.toString());
    }
}
