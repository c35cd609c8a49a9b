/*
 * Robolectric tests of the login path against a GameServer on loopback whose URL goes in the
 * una.server property. On success one line under tag UnityPlayer carries the LoginSuccessful
 * message and no toast shows; on failure a toast shows and nothing reaches Unity. Each test starts
 * its own server and stops it after, so its seen openIds and envStatus start fresh.
 */
package com.tradplus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pu.una.RxUtils;
import com.pu.una.server.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {
    /**
     * This user logs in; the refused test leaves out openid and gets the server's 400 answer as
     * its toast.
     */
    private static final String USER = "{\"openid\":\"o1\",\"nickname\":\"Nick\",\"headimgurl\":\"http://img\"}";
    private GameServer server;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        System.setProperty("una.server", server.url());
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.InitSDK("{\"Channel\":\"store\",\"Version\":\"1.0\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void successfulLoginTellsUnity() throws Exception {
        activity.Login(USER);

        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnityPlayer");
        assertEquals(1, sent.size());
        String prefix = "AndroidSDKListener.LoginSuccessful: ";
        assertTrue(sent.get(0).msg.startsWith(prefix));
        JSONObject message = new JSONObject(sent.get(0).msg.substring(prefix.length()));
        // A first login of an openId gets status 1 and tracked false, and the token sent to Unity
        // must equal the one the client library kept from that answer.
        assertEquals(1, message.getInt("status"));
        assertFalse(message.getBoolean("tracked"));
        assertEquals(RxUtils.getToken(), message.getString("token"));
        assertFalse(message.getString("token").isEmpty());
        assertEquals("", message.getString("device_id"));
        assertTrue(message.has("device_brand"));
        assertEquals("o1", UnityPlayerActivity.userInfo.getOpenid());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void refusedLoginShowsItsErrorAndTellsUnityNothing() {
        activity.Login("{\"nickname\":\"Nick\"}");

        // The toast shows the library's error as code|body, unchanged.
        assertEquals("400|{\"error\":\"no openId\"}", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
    }

    @Test
    public void env500ShowsItsToastAndTracksAttributionDelay() {
        server.envStatus = 500;
        // The login itself succeeds, but /env answering 500 shows its code and body in a toast,
        // stops the message to Unity and leaves attribution_delay with empty data as the last BI
        // event.
        activity.Login(USER);

        assertEquals("failed: 500|{\"success\":false}", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
        List<ShadowLog.LogItem> bi = ShadowLog.getLogsForTag("Bi");
        assertEquals("event attribution_delay {}", bi.get(bi.size() - 1).msg);
    }
}
