/*
 * Adapts the game's SDKBase calls to NEOnlineHelper for login, logout, payment, exit and reporting
 * of game events. InitApp must run first: it creates the DataUser and installs the login listener.
 * The listener's callbacks store the session in SDKData and report to the game through
 * UnityInterface. PurchasePre, Purchase and Event read their inputs from the shared SDKData.map
 * rather than only from param, so values added by earlier calls stay visible to later ones.
 */
package xd.sdk;

import com.netease.nusdk.helper.NEOnlineExitListener;
import com.netease.nusdk.helper.NEOnlineHelper;
import com.netease.nusdk.helper.NEOnlineLoginListener;
import com.netease.nusdk.helper.NEOnlinePayResultListener;
import com.netease.nusdk.helper.NEOnlineUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import xd.app.GlobalManager;
import xd.tool.Debug;

public class NuSDK extends SDKBase {
    public boolean inited=false;
    /**
     * Last order number received from the pay listener, also copied into SDKData.
     */
    private String trade_code;
    private DataUser user;
    private NEOnlineUser neOnlineUser;
    // false while a logout is requested by the game itself
    private boolean logout_call=true;
    @Override
    public void InitApp(Map param) {
        user=new DataUser();
        inited=true;
        NEOnlineHelper.setLoginListener(GlobalManager.GetActivity(), new NEOnlineLoginListener() {
            @Override
            public void onLoginSuccess(NEOnlineUser neOnlineUser, Object obj) {
                NuSDK.this.neOnlineUser=neOnlineUser;
                // Session values are stored under nu_user_id, nu_token and nu_channel_id before
                // LoginToken is called with this instance.
                SDKData.AddData("nu_user_id",neOnlineUser.getChannelUserId());
                SDKData.AddData("nu_token",neOnlineUser.getToken());
                SDKData.AddData("nu_channel_id",neOnlineUser.getChannelId());
                UnityInterface.LoginToken(NuSDK.this);
            }

            @Override
            public void onLoginFailed(String s, Object o) {
                UnityInterface.LoginError(3,s);
            }

            @Override
            public void onLogout(Object o) {

                // A logout the SDK starts on its own is forwarded with result 1, while one
                // requested through Logout is not. The flag is restored to true either way.
                if(logout_call)
                    UnityInterface.Logout(UnityInterface.MessageResult(1,(String)o));
                logout_call=true;
            }


        });
    }

    public void OnInitOver(String result,String msg)
    {
        Debug.Log("OnInitOver="+result+"   msg="+msg);
        // Any result other than "success", compared ignoring case, counts as failure.
        if(result.equalsIgnoreCase("success"))
        {
            UnityInterface.InitSuccess(msg);
        }else
        {
            UnityInterface.InitFail(msg);
        }
    }

    @Override
    public void Login(Map param) {
        NEOnlineHelper.login(GlobalManager.GetActivity(), "Login");
    }

    @Override
    public void Logout(Map param) {
        logout_call=false;
        NEOnlineHelper.logout(GlobalManager.GetActivity(), "");
    }

    @Override
    public Map PurchasePre(Map param) {
        // Stores the product's item_id under nu_purchase_item_id before the pre-purchase map is
        // built from this instance.
        SDKData.AddData("nu_purchase_item_id",new DataProduct(SDKData.map).item_id);
        return UnityInterface.GetMapPurchasePre(this);
    }

    @Override
    public void Purchase(Map param) {
        DataProduct product=new DataProduct(SDKData.map);
        SDKData.AddData("nu_purchase_id",product.purchase_id);
        UnityInterface.GetConfig(this);
        Debug.Log("Purchase In SDK="+product.product_price+"  "+product.product_name);
        // Success and failure reach the game only through this listener. onOderNo puts the order
        // number under nu_tcd in SDKData, where later readers of SDKData can find it.
        NEOnlineHelper.pay(GlobalManager.GetActivity(), product.product_price , product.product_name,
                product.product_id, product.currency , product.count,
                product.notify_info, product.notify, new NEOnlinePayResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        Debug.Log("Purchase onSuccess="+s);
                        UnityInterface.PaySuccess(NuSDK.this);
                    }
                    @Override
                    public void onFailed(String s) {
                        Debug.Log("Purchase Error="+s);
                        UnityInterface.PayError(5,s);
                    }
                    @Override
                    public void onOderNo(String tradeCode) {
                        Debug.Log("Purchase onOderNo="+tradeCode);
                        NuSDK.this.trade_code=tradeCode;
                        SDKData.AddData("nu_tcd",NuSDK.this.trade_code);
                    }
                });
    }

    @Override
    protected void CreateProduct(Map param) {
        throw new AbstractMethodError();
    }

    @Override
    public void Exit(Map param) {
        // The game is told to exit when the SDK provides no exit dialog, or when its dialog
        // reports true; otherwise nothing is sent.
        NEOnlineHelper.exit(GlobalManager.GetActivity(), new NEOnlineExitListener() {
            @Override
            public void onNoExiterProvide() {
                UnityInterface.OnExit(new HashMap());
            }

            @Override
            public void onSDKExit(boolean b) {
                if(b)
                {
                    UnityInterface.OnExit(new HashMap());
                }
            }
        });
    }

    @Override
    public void Event(Map param) {
        // Event_ID must be present as an Integer; a missing or differently typed value throws on
        // unboxing before anything is stored.
        int event_id=MapInput.GetData(param,MapConst.InputKey.Event_ID);
        // param is merged into SDKData first, so the cases below read this call's keys from
        // SDKData.map alongside earlier values.
        SDKData.AddData(param);
        Map config=UnityInterface.GetConfig(this);
        // Ids with no case, and 5, do nothing.
        switch (event_id)
        {
            case 3:
                if(IsUserCenterExsit())
                {
                    NEOnlineHelper.setData(GlobalManager.GetActivity(), "userCenter", "");
                }
                break;
            case 5:
                break;
            case 11:
                String reg_user_id=MapInput.GetData(SDKData.map,MapConst.InputKey.User_ID);
                NEOnlineHelper.setData(GlobalManager.GetActivity(), "submitReg", reg_user_id);
                break;
            case 12:
                String login_user_id=MapInput.GetData(SDKData.map,MapConst.InputKey.User_ID);
                NEOnlineHelper.setData(GlobalManager.GetActivity(), "submitLogin", login_user_id);
                break;
            case 13:
                // Refreshes the stored role from SDKData, then sends it both as role data and as a
                // createRole event.
                user.Parse(SDKData.map);
                NEOnlineHelper.setRoleData(GlobalManager.GetActivity(),user.role_id,user.role_name,user.role_level,user.zone_id,user.zone_name);
                NEOnlineHelper.setData(GlobalManager.GetActivity(),"createRole",GetUserJson());
                break;
            case 15:
                JSONObject json = new JSONObject();
                try {
                    // A null value leaves its key out, since JSONObject.put with null removes the
                    // key.
                    json.put("transactionId",MapInput.GetData(SDKData.map,MapConst.InputKey.Purchase_ID));
                    json.put("paymentType", MapInput.GetData(SDKData.map,MapConst.InputKey.Pay_Type));
                    json.put("currencyAmount",MapInput.GetData(SDKData.map,MapConst.InputKey.Purchase_Amount));
                    // currencyType comes from the config map returned by GetConfig above, not from
                    // the event.
                    json.put("currencyType", MapInput.GetData(config,"currency"));
                } catch (Exception e) {

                }
                NEOnlineHelper.setData(GlobalManager.GetActivity(),"submitPayment" , json.toString());
                break;
            case 17:
                // Case 17 resends the role last parsed; case 18 first parses it from this call's
                // param only.
                NEOnlineHelper.setData(GlobalManager.GetActivity(),"enterServer" , GetUserJson());
                break;
            case 18:
                user.Parse(param);
                NEOnlineHelper.setData(GlobalManager.GetActivity(),"enterServer" , GetUserJson());
                break;
            case 50:
                // Event_EX must be a map here. Its toString text is sent twice: under the event's
                // own type name and as submitEvent.
                Map event_ex=MapInput.GetData(SDKData.map,MapConst.InputKey.Event_EX);
                String event_type=MapInput.GetData(SDKData.map,MapConst.InputKey.Event_Type);
                NEOnlineHelper.setData(GlobalManager.GetActivity(), event_type, event_ex.toString());
                NEOnlineHelper.setData(GlobalManager.GetActivity(), "submitEvent", event_ex.toString());
                break;
        }
    }

    @Override
    public String GetFeatures(Map param) {
        Map res=new HashMap();
        // Reports a single flag, e.g. {"user_center":true}, serialized by fastjson.
        MapOutput.AddData(res,"user_center",IsUserCenterExsit());
        return MapOutput.GetText(res);
    }

    @Override
    public void Quit(Map param) {
    }
    private String GetUserJson()
    {

        JSONObject json = new JSONObject();
        try {
            json.put("roleId", user.role_id);
            json.put("roleName", user.role_name);
            json.put("roleLevel", user.role_level);
            json.put("zoneId", user.zone_id);
            json.put("zoneName", user.zone_name);
            // balance is always "0", and vip is sent as text, e.g. vip_level 3 gives "3".
            json.put("balance", "0");
            json.put("vip", String.valueOf(user.vip_level));
            json.put("partyName", user.party_name);
        } catch (Exception e) {

        }
        return json.toString();
    }

    public void HideFloatingWindow()
    {
        NEOnlineHelper.setData(GlobalManager.GetActivity(), "hideFloatView", "");
    }
    public void ShowFloatingWindow(){
        NEOnlineHelper.setData(GlobalManager.GetActivity(), "showFloatView", "");
    }

    public boolean IsFloatingWindowExsit()
    {
        // The SDK answers with text; only "YES", ignoring case, counts as present.
        String res=NEOnlineHelper.getData(GlobalManager.GetActivity(),"isFloatWindowExist","");
        if(res.equalsIgnoreCase("YES"))
        {
            return true;
        }
        return false;
    }

    public String GetSDKVersion()
    {
        return NEOnlineHelper.getSdkVersion();
    }
    public boolean IsUserCenterExsit()
    {
        String res=NEOnlineHelper.getData(GlobalManager.GetActivity(),"isUserCenterExist","");
        Debug.Log("isUserCenterExist="+res);
        if(res.equalsIgnoreCase("YES"))
        {
            return true;
        }
        return false;

    }
}
