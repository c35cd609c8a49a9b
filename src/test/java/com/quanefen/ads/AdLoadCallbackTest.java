/*
 * Robolectric tests that drive an AdLoadCallback for placement p1 and source tag reward. They read
 * back the BI events it causes from log lines under tag Bi. The main looper is drained before
 * reading, so work queued on the main thread has run before counting.
 */
package com.quanefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.common.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadCallbackTest {
    private AdLoadCallback callback;

    @Before
    public void setUp() {
        // setup() runs onCreate, which sets the static instance and gives KeyValueStore its
        // context; InitSDK("{}") leaves initSDKArgs non-null with every field at its default.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.InitSDK("{}");
        callback = new AdLoadCallback(activity, "p1", "reward");
    }

    private static List<String> events() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bi")) {
            // Only lines starting with "event " count, so common-properties lines logged under the
            // same tag are skipped.
            if (item.msg.startsWith("event ")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void allLoadedReportsAndSendsTheHighestLayer() {
        // Layers at 3.5, 7.25 and 5 give three layer events. All-loaded then reports the 7.25
        // layer from source b as the fourth event and sends it as the fifth, ad_bid.
        callback.oneLayerLoaded(new TPAdInfo("3.5", "a"));
        callback.oneLayerLoaded(new TPAdInfo("7.25", "b"));
        callback.oneLayerLoaded(new TPAdInfo("5", "c"));
        callback.onAdAllLoaded(true);

        List<String> events = events();
        assertEquals(5, events.size());
        assertEquals("event ad_layer_loaded {\"placement_id\":\"p1\",\"source_tag\":\"reward\",\"ad_source\":\"a\",\"ecpm\":\"3.5\"}", events.get(0));
        assertEquals("event ad_all_loaded {\"placement_id\":\"p1\",\"source_tag\":\"reward\",\"ad_source\":\"b\",\"ecpm\":\"7.25\"}", events.get(3));
        assertTrue(events.get(4), events.get(4).startsWith("event ad_bid ") && events.get(4).contains("\"b\""));
    }

    @Test
    public void allLoadedWithNoLayerOnlyLogs() {
        // With no layer loaded, not a single BI event may follow.
        callback.onAdAllLoaded(false);

        assertTrue(events().isEmpty());
    }

    @Test
    public void failedLayerAndBiddingEndCarryTheError() {
        // One info and one error serve all three calls; the failure event lists the error after
        // the ad keys, with the code as a number and the message as a string.
        TPAdInfo info = new TPAdInfo("1", "a");
        TPAdError error = new TPAdError(3001, "no fill");
        callback.oneLayerLoadFailed(error, info);
        callback.onBiddingStart(info);
        callback.onBiddingEnd(info, error);

        List<String> events = events();
        assertEquals(3, events.size());
        assertEquals("event ad_layer_load_failed {\"placement_id\":\"p1\",\"source_tag\":\"reward\",\"ad_source\":\"a\",\"ecpm\":\"1\",\"error_code\":3001,\"error_msg\":\"no fill\"}", events.get(0));
        assertTrue(events.get(1).startsWith("event ad_bidding_start "));
        assertTrue(events.get(2), events.get(2).startsWith("event ad_bidding_end ") && events.get(2).contains("\"error_code\":3001"));
    }
}
