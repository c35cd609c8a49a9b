/*
 * Turns ad-load callbacks into BI events. Each public report method passes a fixed event name, its
 * placement id, its source tag and an optional ad info or error to report. report builds one JSON
 * object from them and hands its text to BIUtils.BITrack. bidSource and bidPrice read the network
 * name and the eCPM string off a TPAdInfo.
 */
package com.quanefen.ads;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.common.BIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks each ad-load event as one BI event.
 */
public class AdReporter {
    public static void reportLayerLoaded(String placementId, TPAdInfo tpAdInfo, String sourceTag) {
        report("ad_layer_loaded", placementId, sourceTag, tpAdInfo, null);
    }

    public static void reportLayerLoadFailed(String placementId, TPAdError tpAdError, TPAdInfo tpAdInfo, String sourceTag) {
        report("ad_layer_load_failed", placementId, sourceTag, tpAdInfo, tpAdError);
    }

    public static void reportAllLoaded(String placementId, TPAdInfo tpAdInfo, String sourceTag) {
        report("ad_all_loaded", placementId, sourceTag, tpAdInfo, null);
    }

    public static void reportBiddingStart(String placementId, TPAdInfo tpAdInfo, String sourceTag) {
        report("ad_bidding_start", placementId, sourceTag, tpAdInfo, null);
    }

    public static void reportBiddingEnd(String placementId, TPAdInfo tpAdInfo, TPAdError tpAdError, String sourceTag) {
        report("ad_bidding_end", placementId, sourceTag, tpAdInfo, tpAdError);
    }

    public static String bidPrice(TPAdInfo tpAdInfo) {
        return tpAdInfo.ecpmcny;
    }

    public static String bidSource(TPAdInfo tpAdInfo) {
        return tpAdInfo.adSourceName;
    }

    private static void report(String event, String placementId, String sourceTag, TPAdInfo tpAdInfo, TPAdError tpAdError) {
        JSONObject data = new JSONObject();
        try {
            data.put("placement_id", placementId);
            data.put("source_tag", sourceTag);
            // With no ad info, the event carries only placement and source tag; the eCPM goes in
            // as the string TPAdInfo holds, so "3.5" stays quoted.
            if (tpAdInfo != null) {
                data.put("ad_source", bidSource(tpAdInfo));
                data.put("ecpm", bidPrice(tpAdInfo));
            }
            // Only the layer-failed and bidding-end methods pass an error, so only those events
            // can carry error_code and error_msg.
            if (tpAdError != null) {
                data.put("error_code", tpAdError.getErrorCode());
                data.put("error_msg", tpAdError.getErrorMsg());
            }
        } catch (JSONException e) {
            // A failed put is only printed; the event is still tracked with the keys put before
            // it.
            e.printStackTrace();
        }
        BIUtils.BITrack(event, data.toString());
    }
}
