/*
 * Checks that the manifest's launch intent names UnityPlayerActivity, that starting it sets the
 * static instance, and that InitSDK maps JSON keys onto InitSDKArgs fields, including a string
 * list.
 */
package com.tradplus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    @Test
    public void startsFromTheManifestAndTakesTheStartupSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
        assertSame(activity, UnityPlayerActivity.instance);

        // Keys must match the field names exactly, as Gson maps them by name, so Channel, OpenLog
        // and RewardedVideoList fill those fields.
        activity.InitSDK("{\"Channel\":\"store\",\"OpenLog\":true,\"RewardedVideoList\":[\"r1\",\"r2\"]}");
        assertEquals("store", UnityPlayerActivity.initSDKArgs.Channel);
        assertTrue(UnityPlayerActivity.initSDKArgs.OpenLog);
        assertEquals(Arrays.asList("r1", "r2"), UnityPlayerActivity.initSDKArgs.RewardedVideoList);
    }
}
