/*
 * Runs SDKEntry's JSON entry points against the NuSDK built from CONFIG. sent and last read what
 * reached Unity. handed reads what the SDK helper logged under the tag NEOnlineHelper. Every test
 * starts after launchAndInit.
 */
package xd.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nusdk.helper.NEOnlineHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xd.UnityTestBase;
import xd.data.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SDKEntryTest extends UnityTestBase {
    private NuSDK nusdk;

    @Before
    public void init() {
        launchAndInit();
        // InitApp stores the NuSDK it built under its class name, so this is the instance the
        // entry points call.
        nusdk = DataManager.Get("xd.sdk.NuSDK");
    }

    /** What the SDK was last handed by the call logged as "prefix value", or null. */
    private static String handed(String prefix) {
        // Keeps the last match, so repeated calls yield the newest value. A call that was never
        // logged gives null, and one logged with nothing after the prefix gives an empty string.
        String value = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NEOnlineHelper")) {
            // The space after the prefix stops a name such as "setData submitReg" from matching a
            // longer one.
            if (item.msg.startsWith(prefix + " ")) {
                value = item.msg.substring(prefix.length() + 1);
            }
        }
        return value;
    }

    private static JSONObject last(String method) {
        List<String> messages = sent(method);
        // Newest message. This throws if the method never received one.
        return JSON.parseObject(messages.get(messages.size() - 1));
    }

    @Test
    public void failedLoginGivesCodeThree() {
        NEOnlineHelper.loginError = "network down";
        SDKEntry.Login("{\"Platform\":0}");
        // A login error gives code 3, and its text travels as Message.
        assertEquals(3, last("OnLogin").getIntValue("Result_Code"));
        assertEquals("network down", last("OnLogin").getString("Message"));
    }

    @Test
    public void onlyLogoutStartedBySdkReachesUnity() {
        SDKEntry.Login("{\"Platform\":0}");
        SDKEntry.Logout("{\"Platform\":0}");
        // A logout the game starts sends no OnLogout. Only the logout raised from the SDK side, on
        // the next line, reaches Unity.
        assertTrue(sent("OnLogout").isEmpty());
        NEOnlineHelper.logout(activity, "switch account");
        assertEquals("switch account", last("OnLogout").getString("Message"));
    }

    @Test
    public void purchasePreAndPurchase() {
        // purchase_pre_map is filled, with ${nu_purchase_item_id} taken from the input's
        // Purchase_Item_ID and #{currency} from CONFIG.
        assertEquals("{\"item\":\"gem_1\",\"currency\":\"CNY\"}",
                SDKEntry.PurchasePre("{\"Platform\":0,\"Purchase_Item_ID\":\"gem_1\"}"));
        String purchase = "{\"Platform\":0,\"Purchase_Item_ID\":\"gem_1\",\"Purchase_ID\":\"p1\",\"Product_Price\":\"6\","
                + "\"Product_Name\":\"Gems\",\"Product_ID\":\"gem_1\",\"Currency\":\"CNY\",\"Purchase_Count\":1}";
        SDKEntry.Purchase(purchase);
        // An order id is stored as nu_tcd even though the purchase does not complete.
        assertTrue(SDKData.<String>GetData("nu_tcd").length() > 0);
        // With paid false, OnPayOver carries code 5.
        assertEquals(5, last("OnPayOver").getIntValue("Result_Code"));
        NEOnlineHelper.paid = true;
        SDKEntry.Purchase(purchase);
        JSONObject param = last("OnPayOver").getJSONObject("Param");
        // Once paid, purchase_map's order is the stored nu_tcd and item is the input's
        // Purchase_Item_ID.
        assertEquals(SDKData.GetData("nu_tcd"), param.getString("order"));
        assertEquals("gem_1", param.getString("item"));
    }

    @Test
    public void exitTellsUnity() {
        SDKEntry.Exit("{\"Platform\":0}");
        // Exit answers Unity with an empty JSON object.
        assertEquals("{}", sent("OnExit").get(0));
    }

    @Test
    public void eventThreeNeedsUserCenter() {
        NEOnlineHelper.setData(activity, "isUserCenterExist", "NO");
        SDKEntry.Event("{\"Platform\":0,\"Event_ID\":3}");
        // Event 3 reaches the SDK as userCenter only when isUserCenterExist is "YES". It is handed
        // an empty value.
        assertNull(handed("setData userCenter"));
        NEOnlineHelper.setData(activity, "isUserCenterExist", "YES");
        SDKEntry.Event("{\"Platform\":0,\"Event_ID\":3}");
        assertEquals("", handed("setData userCenter"));
    }

    @Test
    public void eventsHandTheSdkTheirData() {
        SDKEntry.Event("{\"Platform\":0,\"Event_ID\":11,\"User_ID\":\"u1\"}");
        // Event 11 hands User_ID as submitReg, and Event 12 hands it as submitLogin.
        assertEquals("u1", handed("setData submitReg"));
        SDKEntry.Event("{\"Platform\":0,\"Event_ID\":12,\"User_ID\":\"u2\"}");
        assertEquals("u2", handed("setData submitLogin"));
        SDKEntry.Event("{\"Platform\":0,\"Event_ID\":13,\"User_ID\":\"r1\",\"User_Name\":\"Ann\",\"User_Level\":\"5\","
                + "\"Zone_ID\":\"z1\",\"Zone_Name\":\"East\",\"VIP\":2,\"Party_Name\":\"Guild\"}");
        // Event 13 hands user id, name, level, zone id and zone name joined by spaces. createRole
        // gets them as JSON, with VIP as the string "2".
        assertEquals("r1 Ann 5 z1 East", handed("setRoleData"));
        JSONObject role = JSON.parseObject(handed("setData createRole"));
        assertEquals("r1", role.getString("roleId"));
        assertEquals("z1", role.getString("zoneId"));
        assertEquals("2", role.getString("vip"));
        SDKEntry.Event("{\"Platform\":0,\"Event_ID\":15,\"Purchase_ID\":\"p1\",\"Pay_Type\":\"card\",\"Purchase_Amount\":\"6\"}");
        JSONObject payment = JSON.parseObject(handed("setData submitPayment"));
        assertEquals("p1", payment.getString("transactionId"));
        // The currency comes from CONFIG's currency, not from the event.
        assertEquals("CNY", payment.getString("currencyType"));
        SDKEntry.Event("{\"Platform\":0,\"Event_ID\":17}");
        // Event 17 carries no role fields, so enterServer reuses the role from Event 13. Event 18
        // supplies its own role and replaces it.
        assertEquals("Ann", JSON.parseObject(handed("setData enterServer")).getString("roleName"));
        SDKEntry.Event("{\"Platform\":0,\"Event_ID\":18,\"User_ID\":\"r2\",\"User_Name\":\"Bo\",\"VIP\":0}");
        assertEquals("Bo", JSON.parseObject(handed("setData enterServer")).getString("roleName"));
        SDKEntry.Event("{\"Platform\":0,\"Event_ID\":50,\"Event_Type\":\"level_up\",\"Event_EX\":{\"level\":3}}");
        assertEquals(3, JSON.parseObject(handed("setData level_up")).getIntValue("level"));
        // For event 50, Event_EX is handed under its Event_Type's name and again as submitEvent,
        // with the same text.
        assertEquals(handed("setData level_up"), handed("setData submitEvent"));
    }

    @Test
    public void featuresUserDataAndQuit() {
        NEOnlineHelper.setData(activity, "isUserCenterExist", "YES");
        // user_center mirrors whether isUserCenterExist is "YES".
        assertEquals("{\"user_center\":true}", SDKEntry.GetFeatures("{\"Platform\":0}"));
        NEOnlineHelper.setData(activity, "isUserCenterExist", "NO");
        assertEquals("{\"user_center\":false}", SDKEntry.GetFeatures("{\"Platform\":0}"));
        SDKEntry.SetUserData("{\"Server_ID\":\"s1\"}");
        SDKEntry.Quit("{\"Platform\":0,\"Zone_ID\":\"z1\"}");
        // SetUserData and Quit's Zone_ID both end up in the data GetUserData returns. Here its
        // argument is an empty string.
        JSONObject data = JSON.parseObject(SDKEntry.GetUserData(""));
        assertEquals("s1", data.getString("Server_ID"));
        assertEquals("z1", data.getString("Zone_ID"));
    }

    @Test
    public void floatingWindowAndVersion() {
        nusdk.ShowFloatingWindow();
        // Show and hide each hand the SDK an empty value.
        assertEquals("", handed("setData showFloatView"));
        nusdk.HideFloatingWindow();
        assertEquals("", handed("setData hideFloatView"));
        NEOnlineHelper.setData(activity, "isFloatWindowExist", "yes");
        // A lower-case "yes" still counts as present, while "NO" does not.
        assertTrue(nusdk.IsFloatingWindowExsit());
        NEOnlineHelper.setData(activity, "isFloatWindowExist", "NO");
        assertFalse(nusdk.IsFloatingWindowExsit());
        assertEquals(NEOnlineHelper.getSdkVersion(), nusdk.GetSDKVersion());
    }

    @Test
    public void negativePlatformSelectsFirstSdk() {
        // A negative Platform selects the first configured SDK, which is the only one here.
        assertSame(nusdk, SDKEntry.GetPlatform(MapInput.Parse("{\"Platform\":-1}")));
    }

    @Test
    public void sdkEventAndReplaceMap() {
        // With a null param, SDK_Param is left out, and the event and result are sent by their
        // enum names.
        UnityInterface.OnSDKEvent(MapConst.SDKEvent.Login, nusdk, MapConst.SDKResult.Fail, "no", null);
        JSONObject event = last("OnSDKEvent");
        assertEquals("Fail", event.getString("SDK_Result"));
        assertEquals("Login", event.getString("SDK_Event"));
        assertFalse(event.containsKey("SDK_Param"));
        DataManager.Set("token", "t1");
        Map global = new HashMap();
        global.put("game", "demo");
        Map replace = new HashMap();
        replace.put("a", "${token}");
        replace.put("b", "#{game}");
        replace.put("c", "plain");
        // Values are replaced in place. ${token} is read from DataManager, #{game} from the global
        // map, and a value with neither is left as it is.
        UnityInterface.ReplaceMap(global, replace);
        assertEquals("t1", replace.get("a"));
        assertEquals("demo", replace.get("b"));
        assertEquals("plain", replace.get("c"));
    }
}
