/*
 * A splash screen that shows one image, then after 3.5 seconds opens either the payment screen or
 * the main screen, depending on whether any of three product IDs is recorded as purchased.
 * onResume schedules that delayed routing on the shared handler, and onPause removes every pending
 * callback. Leaving the screen early therefore cancels the navigation, and coming back restarts
 * the full wait. Back presses are ignored.
 */
package gacha.love3MOD;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

import gacha.love3MOD.inapp.Config;

public class GachaLoad extends AppCompatActivity {
    private ImageView img_splash;
    private Handler handler;

    // BILLING
    private BillingProcessor bp;
    int[] src_img = {R.drawable.splash4,R.drawable.splash2,R.drawable.splash3,R.drawable.splash4,R.drawable.splash6,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // The billing callbacks are left empty; the processor is used here only for the
            // isPurchased checks made when the delay ends.
            bp = new BillingProcessor(GachaLoad.this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, PurchaseInfo details) {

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
            // If the BillingProcessor constructor throws, this line is skipped and handler stays
            // null, which is why onResume creates one when needed.
            handler = new Handler();
            img_splash = findViewById(R.id.img_splash);
            img_splash.setBackgroundResource(src_img[0]);

        }catch (Exception e){
        }
    }


    private void nextScreen() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The pay screen opens only when none of the three products is owned; owning
                    // any one of them is enough to reach the main screen.
                    if (!bp.isPurchased("iap.product.1") && !bp.isPurchased("iap.product.2") && !bp.isPurchased("iap.product.3")) {
                        Intent intent = new Intent(GachaLoad.this, GachaPay.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(GachaLoad.this, GachaMain.class);
                        startActivity(intent);
                    }
                }
            }, 3500);
        }catch (Exception exp){
        }
    }

    @Override
    public void onBackPressed(){
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (handler == null){
                handler = new Handler();
            }
            nextScreen();
        }catch (Exception e){
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null){
                // Passing null removes all callbacks and messages queued on this handler,
                // including the pending routing runnable.
                handler.removeCallbacksAndMessages(null);
            }
        }catch (Exception e){
        }
    }
}
