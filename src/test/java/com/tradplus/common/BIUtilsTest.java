/*
 * Robolectric tests of BIUtils, read through its log lines under tag Bi. Tracking logs the common
 * properties before the event, and text that is not JSON is dropped. The common properties follow
 * the signed-in user and the device's developer setting, and InitAdDidShow maps a shown ad into
 * JSON. setUp gives channel store and clears the user so each test starts signed out.
 */
package com.tradplus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.gson.Gson;
import com.quanefen.did.FAdsInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BIUtilsTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.InitSDK("{\"Channel\":\"store\"}");
        UnityPlayerActivity.userInfo = null;
    }

    private static List<ShadowLog.LogItem> biLogs() {
        return ShadowLog.getLogsForTag("Bi");
    }

    private static JSONObject lastCommonProperties() throws Exception {
        List<ShadowLog.LogItem> logs = biLogs();
        // A common-properties line is "common " followed by the JSON, so cutting that prefix
        // leaves parseable text.
        return new JSONObject(logs.get(logs.size() - 1).msg.substring("common ".length()));
    }

    @Test
    public void trackSendsCommonPropertiesThenTheEvent() throws Exception {
        BIUtils.BITrack("level_up", "{\"level\":3}");

        assertEquals(2, biLogs().size());
        assertTrue(biLogs().get(0).msg.startsWith("common {"));
        assertEquals("event level_up {\"level\":3}", biLogs().get(1).msg);
    }

    @Test
    public void textThatIsNotJsonIsDroppedAfterOneLogLine() {
        BIUtils.BITrack("level_up", "not json");

        // Not even the common properties are logged: one line under BI error and nothing under Bi.
        assertTrue(biLogs().isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("BI error").size());
    }

    @Test
    public void commonPropertiesFollowTheUserAndDeveloperMode() throws Exception {
        BIUtils.InitSDkCommonArgs();
        JSONObject before = lastCommonProperties();
        // Signed out, open_id is absent rather than empty; channel2 carries the Channel given to
        // InitSDK.
        assertFalse(before.has("open_id"));
        assertFalse(before.getBoolean("develop_mode"));
        assertEquals("store", before.getString("channel2"));

        UnityPlayerActivity.userInfo = new Gson().fromJson("{\"openid\":\"o1\"}", UserInfo.class);
        // Robolectric's settings store keeps the developer-options flag, so the second call sees
        // both it and the user's openid o1.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 1);
        BIUtils.InitSDkCommonArgs();
        JSONObject after = lastCommonProperties();
        assertEquals("o1", after.getString("open_id"));
        assertTrue(after.getBoolean("develop_mode"));
    }

    @Test
    public void adDidShowCarriesTheShownAd() throws Exception {
        JSONObject shown = BIUtils.InitAdDidShow(new FAdsInfo("req-1", 12.5, "net", "945"));

        assertEquals("req-1", shown.getString("adid"));
        assertEquals(12.5, shown.getDouble("ecpm"), 0d);
        assertEquals("net", shown.getString("vendor_name"));
        // FAdsInfo has no preload or index, so both are expected as a fixed -1; placement_name
        // carries the network id, not its name.
        assertEquals(-1, shown.getInt("preload"));
        assertEquals(-1, shown.getInt("index"));
        assertEquals("945", shown.getString("placement_name"));
    }
}
