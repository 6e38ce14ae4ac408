// Stand-in for the billing library com.ckat.v3, which no registry serves. It talks to no store and answers
// unpaid: nothing is ever purchased and purchase() completes nothing.
package com.ckat.v3;

import android.app.Activity;
import android.content.Context;

public class BillingProcessor {
    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    // merchantId may be null.
    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        handler.onBillingInitialized();
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        return false;
    }
}
