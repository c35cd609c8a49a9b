/*
 * Robolectric tests of AdUnitWaterfall's static state: the unit-id cache, the eCPM average over
 * the history, and the choice of a unit by the tier the current eCPM falls in. setUp resets the
 * cache, history, current eCPM and unit id so each test starts from the same values. Chosen units
 * are checked both through the statics and through the last ad_group event logged under tag Bi.
 */
package com.quanefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanefen.util.HistoryList;
import com.quanefen.util.KeyValueStore;
import com.tradplus.common.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUnitWaterfallTest {
    @Before
    public void setUp() {
        // Building the activity gives KeyValueStore a context before saveUnitIds stores its
        // timestamp.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().get().InitSDK("{}");
        AdUnitWaterfall.cachedUnitIds.clear();
        AdUnitWaterfall.ecpmHistory = new HistoryList(0);
        AdUnitWaterfall.currentEcpm = -1d;
        AdUnitWaterfall.currentUnitId = "";
    }

    private static List<ShadowLog.LogItem> biLogs() {
        return ShadowLog.getLogsForTag("Bi");
    }

    @Test
    public void saveUnitIdsFillsAnEmptyCache() {
        // The saved time must fall between clock reads taken before and after the call, so any
        // millisecond timestamp stored during it passes.
        long before = System.currentTimeMillis();
        AdUnitWaterfall.saveUnitIds(Arrays.asList("u1", "u2"));

        assertEquals(Arrays.asList("u1", "u2"), AdUnitWaterfall.cachedUnitIds);
        long saved = KeyValueStore.getLong("");
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
        assertEquals(Collections.emptyList(), AdUnitWaterfall.parseIds(""));
        assertEquals("", AdUnitWaterfall.joinIds(null));
    }

    @Test
    public void updateEcpmAveragesTheHistoryOrFallsBack() {
        // With an empty history the default 2 is used; after adding 1 and 4 the average (1 + 4) /
        // 2 = 2.5 replaces it.
        AdUnitWaterfall.defaultEcpm = 2d;
        AdUnitWaterfall.updateEcpm();
        assertEquals(2d, AdUnitWaterfall.currentEcpm, 0d);

        AdUnitWaterfall.ecpmHistory.add(1d);
        AdUnitWaterfall.ecpmHistory.add(4d);
        AdUnitWaterfall.updateEcpm();
        assertEquals(2.5d, AdUnitWaterfall.currentEcpm, 0d);
    }

    @Test
    public void selectAdUnitPicksByTheTierBounds() {
        // With the bounds untouched and the eCPM -1 from setUp, no tier is taken: the result is
        // -1, the unit is fallback f1 and the group is -1.
        AdUnitWaterfall.fallbackUnitIds = Arrays.asList("f1");
        assertEquals(-1, AdUnitWaterfall.selectAdUnit());
        assertEquals("f1", AdUnitWaterfall.currentUnitId);
        assertEquals(-1, AdUnitWaterfall.currentGroup);
        assertEquals("event ad_group {\"group\":-1,\"unit_id\":\"f1\"}", biLogs().get(biLogs().size() - 1).msg);

        // Setting index 1 of tier one's bounds to 1 and of tier two's to 5 makes eCPM 3 pick tier
        // 2, with unit t2, price 3.5 and group 22.
        AdUnitWaterfall.tierOneBounds[1] = 1d;
        AdUnitWaterfall.tierTwoBounds[1] = 5d;
        AdUnitWaterfall.tierTwoUnitIds = Arrays.asList("t2");
        AdUnitWaterfall.tierTwoValue = 3.5d;
        AdUnitWaterfall.secondGroupId = 22;
        AdUnitWaterfall.currentEcpm = 3d;
        assertEquals(2, AdUnitWaterfall.selectAdUnit());
        assertEquals("t2", AdUnitWaterfall.currentUnitId);
        assertEquals(3.5d, AdUnitWaterfall.currentPrice, 0d);
        assertEquals(22, AdUnitWaterfall.currentGroup);
        assertEquals("event ad_group {\"group\":22,\"unit_id\":\"t2\"}", biLogs().get(biLogs().size() - 1).msg);

        // eCPM 50, equal to tier ten's bound at index 1, picks tier 10; the price comes from
        // tierTenValue, 60, not from the eCPM.
        AdUnitWaterfall.tierTenBounds[1] = 50d;
        AdUnitWaterfall.tierTenUnitIds = Arrays.asList("t10");
        AdUnitWaterfall.tierTenValue = 60d;
        AdUnitWaterfall.tenthGroupId = 100;
        AdUnitWaterfall.currentEcpm = 50d;
        assertEquals(10, AdUnitWaterfall.selectAdUnit());
        assertEquals("t10", AdUnitWaterfall.currentUnitId);
        assertEquals(60d, AdUnitWaterfall.currentPrice, 0d);
        assertEquals(100, AdUnitWaterfall.currentGroup);
        assertEquals("event ad_group {\"group\":100,\"unit_id\":\"t10\"}", biLogs().get(biLogs().size() - 1).msg);
    }
}
