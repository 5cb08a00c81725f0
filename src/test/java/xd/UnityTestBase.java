/*
 * clearState runs before every test and removes what earlier tests left in static state. A test
 * then starts the app with launch or launchAndInit and reads what Unity received from
 * Robolectric's log under the tag Unity.
 */
package xd;

import android.content.Intent;

import com.netease.nusdk.helper.NEOnlineHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import xd.app.MainActivity;
import xd.data.DataManager;
import xd.sdk.SDKData;
import xd.sdk.SDKEntry;

/**
 * Launches the app as Android does and reads what Unity was sent, after clearing the
 * process-wide state that earlier tests left.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTestBase {
    /**
     * One NuSDK entry. The tests show that ${name} values are filled from stored or input data,
     * and #{name} values from this entry's own keys such as game and currency. ${absent} ends up
     * with no value.
     */
    public static final String CONFIG = "{\"Gameobject\":\"SDKListener\",\"sdk_configs\":[{\"class\":\"xd.sdk.NuSDK\","
            + "\"currency\":\"CNY\",\"game\":\"demo\","
            + "\"login_map\":{\"uid\":\"${nu_user_id}\",\"channel\":\"${nu_channel_id}\",\"game\":\"#{game}\",\"none\":\"${absent}\"},"
            + "\"purchase_map\":{\"order\":\"${nu_tcd}\",\"item\":\"${Purchase_Item_ID}\"},"
            + "\"purchase_pre_map\":{\"item\":\"${nu_purchase_item_id}\",\"currency\":\"#{currency}\"}}]}";

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void clearState() {
        SDKData.map.clear();
        // DataManager is static and outlives each test, so the NuSDK stored by an earlier InitApp
        // is dropped here.
        DataManager.Set("xd.sdk.NuSDK", null);
        // These static switches persist between tests. This resets them to a successful init, a
        // login with no error, and an unpaid purchase.
        NEOnlineHelper.initAnswer = "success";
        NEOnlineHelper.loginError = null;
        NEOnlineHelper.paid = false;
    }

    protected MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Launches the app and sends InitApp with CONFIG, as Unity does on start. */
    protected void launchAndInit() {
        launch(null);
        SDKEntry.InitApp(CONFIG);
        // Lets the work InitApp posted on the main looper run, so OnInitOver is already logged
        // when this returns.
        idle();
    }

    protected static void idle() {
        // Runs everything due on the paused main looper within the next second of its clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The messages Unity got for method, oldest first. */
    protected static List<String> sent(String method) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Each message reads "object method payload", for example "SDKListener OnLogin {...}".
            // A limit of 3 keeps the payload's spaces.
            String[] parts = item.msg.split(" ", 3);
            if (parts[1].equals(method)) {
                messages.add(parts[2]);
            }
        }
        return messages;
    }
}
