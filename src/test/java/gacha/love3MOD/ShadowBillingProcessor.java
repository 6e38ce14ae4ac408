/*
 * Stands in for BillingProcessor's constructor, isPurchased and purchase. Its static fields are
 * shared by every instance, so tests set them before an activity builds its processor and read
 * them afterwards.
 */
package gacha.love3MOD;

import android.app.Activity;
import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Billing for tests: whether products are bought and billing gets ready, and the last purchase asked for. */
@Implements(BillingProcessor.class)
public class ShadowBillingProcessor {
    static boolean paid;
    static boolean ready;
    static String asked;
    /**
     * Holds the handler given to the most recent constructor, so tests can fire purchase callbacks
     * themselves.
     */
    static BillingProcessor.IBillingHandler handler;

    @Implementation
    protected void __constructor__(Context context, String licenseKey, String merchantId, BillingProcessor.IBillingHandler billingHandler) {
        handler = billingHandler;
        // When ready, initialization is reported synchronously, inside the constructor call.
        if (ready) {
            billingHandler.onBillingInitialized();
        }
    }

    @Implementation
    protected boolean isPurchased(String productId) {
        return paid;
    }

    @Implementation
    protected boolean purchase(Activity activity, String productId) {
        asked = productId;
        // Only records the product and returns false; it never calls the handler, which tests
        // invoke directly.
        return false;
    }
}
