/*
 * Checks deep links. A VIEW link that launched the app is held until a receiver name is
 * registered, then sent to that object as OnUrl. Later links through onNewIntent go out at once,
 * and intents that are not VIEW send nothing.
 */
package xd.url;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import xd.UnityTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class URLListenerTest extends UnityTestBase {
    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void launchLinkWaitsForReceiverThenNewLinksGoAtOnce() {
        launch(view("xdgame://open/shop?item=gem_1&count=2"));
        idle();
        assertTrue(sent("OnUrl").isEmpty());
        URLListener.RegsisterListerner("UrlReceiver");
        idle();
        // The registered name becomes the Unity object the message is sent to.
        assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.startsWith("UrlReceiver OnUrl "));
        JSONObject url = JSON.parseObject(sent("OnUrl").get(0));
        // The payload holds Event_ID 2, the URI path, and each query parameter under its own key,
        // with values kept as strings.
        assertEquals(2, url.getIntValue("Event_ID"));
        assertEquals("/shop", url.getString("path"));
        assertEquals("gem_1", url.getString("item"));
        assertEquals("2", url.getString("count"));

        controller.newIntent(view("xdgame://open/mail?id=9"));
        // No idle is needed here, because once a receiver is known a new link is sent during the
        // newIntent call.
        assertEquals("/mail", JSON.parseObject(sent("OnUrl").get(1)).getString("path"));
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        idle();
        // An ACTION_MAIN intent adds no OnUrl.
        assertEquals(2, sent("OnUrl").size());
    }
}
