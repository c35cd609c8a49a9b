/*
 * Tracks the chosen group and unit id as one ad_group event, e.g. {"group":22,"unit_id":"t2"}.
 */
package com.quanefen.bi.track;

import com.tradplus.common.BIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent {
    public static void trackGroup(int group, String unitId) {
        try {
            BIUtils.BITrack("ad_group", new JSONObject().put("group", group).put("unit_id", unitId).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
