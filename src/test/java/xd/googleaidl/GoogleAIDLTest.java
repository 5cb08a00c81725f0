/*
 * Checks GoogleAIDL's SKU query. Before IabSetup binds billing, OnPrices gets an empty string.
 * After the bind intent is given a service, the same query returns each SKU's details keyed by its
 * index.
 */
package xd.googleaidl;

import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingServiceStandIn;

import org.junit.Test;

import xd.UnityTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GoogleAIDLTest extends UnityTestBase {
    @Test
    public void pricesAfterBindingAndEmptyBefore() {
        launch(null);
        GoogleAIDL aidl = new GoogleAIDL();
        // The SKUs are comma-separated, and the spaces are trimmed, since the answer names "gem_2"
        // without one.
        aidl.QuerySkuCurrency("gem_1, gem_2", "Shop", "OnPrices");
        assertEquals("", sent("OnPrices").get(0));

        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "BillingService"), new InAppBillingServiceStandIn());
        aidl.IabSetup();
        // Lets the bind complete on the main looper before the second query.
        idle();
        aidl.QuerySkuCurrency("gem_1, gem_2", "Shop", "OnPrices");
        assertEquals("{\"0\":{\"productId\":\"gem_1\",\"type\":\"inapp\"},\"1\":{\"productId\":\"gem_2\",\"type\":\"inapp\"}}",
                sent("OnPrices").get(1));
    }
}
