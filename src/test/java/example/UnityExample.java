package example;

import com.pu.una.server.GameServer;
import com.tradplus.common.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: plays Unity's part once. Starts the game-server stand-in, starts the activity, hands
 * it startup settings and a user, and prints what Unity received. Run: mvn -B test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void playUnity() throws Exception {
        ShadowLog.stream = System.out;
        GameServer server = new GameServer();
        System.setProperty("una.server", server.url());
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.InitSDK("{\"Channel\":\"example\",\"Version\":\"1.0.0\",\"OpenLog\":true}");
        activity.Login("{\"openid\":\"player-1\",\"nickname\":\"Player One\",\"headimgurl\":\"http://localhost/avatar.png\"}");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("Unity received: " + item.msg);
        }
        server.stop();
    }
}
