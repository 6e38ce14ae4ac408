/*
 * Shows a pay screen with three buy buttons, each asking the billing library to purchase a
 * different product. A BillingProcessor is built in onCreate with a handler whose
 * onProductPurchased is the only callback that acts: it opens GachaMain whichever product was
 * bought. The buttons are wired only after the processor is stored in the field that their
 * listeners use.
 */
package gacha.love3MOD;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

import gacha.love3MOD.inapp.Config;

public class GachaPay extends AppCompatActivity {
    // BILLING
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // The handler is given to the processor here; a purchase result reaches it later,
        // asynchronously, and the other three callbacks have no effect.
        bp = new BillingProcessor(GachaPay.this, Config.LICENSE_KEY, Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                startActivity(new Intent(GachaPay.this, GachaMain.class));
            }

            @Override
            public void onBillingInitialized() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }
        });
        // This must follow the assignment above, because each listener reads bp at click time to
        // start its purchase.
        buyOnClick(R.id.btn_buy_1, Config.PRODUCT_ID_IAP);
        buyOnClick(R.id.btn_buy_2, Config.PRODUCT_ID_IAP_2);
        buyOnClick(R.id.btn_buy_3, Config.PRODUCT_ID_IAP_3);
    }

    /**
     * The productId is final so that the anonymous listener can capture it, binding each button to
     * its own product.
     */
    private void buyOnClick(int buttonId, final String productId) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bp.purchase(GachaPay.this, productId);
            }
        });
    }
}
