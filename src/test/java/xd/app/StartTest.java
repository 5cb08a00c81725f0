/*
 * Checks start-up. InitApp with CONFIG answers exactly one OnInitOver, with Result_Code 1 when the
 * init answer is "success" and 2 otherwise. A guest Login then returns login_map with its
 * placeholders filled.
 */
package xd.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nusdk.helper.NEOnlineHelper;

import org.junit.Test;

import xd.UnityTestBase;
import xd.sdk.SDKEntry;
import xd.sdk.SDKData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends UnityTestBase {
    private JSONObject initOver() {
        launchAndInit();
        // A count other than one would mean init answered more than once or not at all.
        assertEquals(1, sent("OnInitOver").size());
        return JSON.parseObject(sent("OnInitOver").get(0));
    }

    @Test
    public void launchAndInitAppAnswerInitOver() {
        assertEquals(1, initOver().getIntValue("Result_Code"));
    }

    @Test
    public void initAnswerOtherThanSuccessGivesTwo() {
        NEOnlineHelper.initAnswer = "failed";
        assertEquals(2, initOver().getIntValue("Result_Code"));
    }

    @Test
    public void loginSendsLoginMapWithGuestUser() {
        initOver();
        SDKEntry.Login("{\"Platform\":0}");
        JSONObject login = JSON.parseObject(sent("OnLogin").get(0));
        assertEquals(1, login.getIntValue("Result_Code"));
        JSONObject param = login.getJSONObject("Param");
        assertEquals(SDKData.GetData("nu_user_id"), param.getString("uid"));
        // The guest user id is the same value stored in SDKData as nu_user_id.
        assertTrue(param.getString("uid").startsWith("guest-"));
        assertEquals("guest", param.getString("channel"));
        // game comes from #{game} in CONFIG. The key filled from ${absent} is missing from the
        // result, so get gives null.
        assertEquals("demo", param.getString("game"));
        assertNull(param.get("none"));
    }
}
