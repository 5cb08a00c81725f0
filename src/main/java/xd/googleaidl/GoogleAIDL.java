/*
 * Binds to the Play Store in-app billing service over AIDL and reports in-app product details back
 * to a Unity object. IabSetup starts the bind, and the connection callbacks set or clear mService.
 * QuerySkuCurrency uses mService to fetch details for a comma-separated SKU list and sends the
 * result as JSON text through UnitySendMessage. The bind completes asynchronously, so a query made
 * before onServiceConnected runs gets an empty string.
 */
package xd.googleaidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class GoogleAIDL {
    private static final String tag="QuerySkuCurrency";
    IInAppBillingService mService;
    ServiceConnection mServiceConn;

    public void IabSetup()
    {
        if(mService!=null)
        {
            return;
        }
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(tag, "Billing service disconnected");
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(tag, "Billing service connected.");
                mService = IInAppBillingService.Stub.asInterface(service);
                Log.d(tag, "Billing service connected.mService="+mService);
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        UnityPlayer.currentActivity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        return;
    }
    public void QuerySkuCurrency(String skuids,String unityobj,String unityfun) {

        if (mService == null) {
            Log.d(tag, "mService is null");
            UnityPlayer.UnitySendMessage(unityobj, unityfun, "");
            return;
        }
        String tmpres="";
        // Spaces are stripped before splitting, so "a, b" gives the SKUs "a" and "b".
        List<String> skuList = Arrays.asList(skuids.replace(" ", "").split(","));
        ArrayList<String> skuLists = new ArrayList<String>();

        for (String sku : skuList) {
            Log.d(tag, "QuerySkuCurrency Add:" + sku);
            skuLists.add(sku);
        }
        Bundle skuDetails = new Bundle();
        skuDetails.putStringArrayList("ITEM_ID_LIST", skuLists);
        Bundle querySkus = null;
        try {
            // API version 3 with item type "inapp" asks for one-time in-app products.
            querySkus = mService.getSkuDetails(3, UnityPlayer.currentActivity.getPackageName(), "inapp", skuDetails);

        int response = querySkus.getInt("RESPONSE_CODE");

        Log.d(tag, "QuerySkuCurrency RESPONSE_CODE"+response);
        // Response code 0 means success; any other code leaves tmpres empty.
        if (response == 0) {
            ArrayList<String> skuJsonArr = querySkus.getStringArrayList("DETAILS_LIST");
            Log.d(tag, "QuerySkuCurrency RESPONSE_CODE"+response);
            JSONObject skuJsonObj=new JSONObject();
            int k=0;
            for (String skuStr : skuJsonArr) {
                JSONObject jsonObject = new JSONObject(skuStr);
                // Details are keyed by position, e.g. two entries give {"0":{...},"1":{...}}, in
                // the order the service returns them.
                skuJsonObj.put(Integer.toString(k),jsonObject);
                Log.d(tag,"tmpres="+skuStr);
                k++;
            }
            tmpres=skuJsonObj.toString();
            Log.d(tag,"Result="+tmpres);
        }
        }catch (Exception e)
        {
            // Any failure, including a RemoteException from the service, is only logged. The
            // receiver still gets a message, empty because tmpres is set after the loop.
            Log.d(tag,"exceptions:"+e);
        }
        UnityPlayer.UnitySendMessage(unityobj, unityfun, tmpres);
    }

    private class Product {
        public String price;
        public String currency;
    }
}
