/*
 * A main screen with three tabs that swap fragments into one content container, plus play and
 * download buttons that both open a full-screen loading dialog. After 3 seconds the dialog runs
 * unlockGame. If no product is owned, unlockGame starts a purchase for one of two products picked
 * at random, but only once the billing callback has set readyToPurchase. A completed purchase
 * opens the stored url in a browser, while an owner of any product is sent to a fixed web page
 * instead. On each resume the screen goes full screen and reveals the download button after 3
 * seconds.
 */
package gacha.love3MOD;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.bumptech.glide.Glide;

import gacha.love3MOD.fragment.CreditFragment;
import gacha.love3MOD.fragment.DescriptionFragment;
import gacha.love3MOD.fragment.HowtoplayFragment;
import gacha.love3MOD.inapp.Config;
import gacha.love3MOD.utils.Helper;

import java.util.Random;

public class GachaMain extends AppCompatActivity {
    private BillingProcessor bp;
    /**
     * Set only by onBillingInitialized, and checked by unlockGame before any purchase is started.
     */
    private boolean readyToPurchase = false;
    Button btn_download, btn_play;

    LinearLayout item_tabbar_1, item_tabbar_2, item_tabbar_3;
    TextView text_tabbar_1, text_tabbar_2, text_tabbar_3;
    FragmentManager fm;

    /**
     * Address opened through ACTION_VIEW when the billing processor reports a completed purchase.
     */
    String url = "https://app.box.com/embed/s/wt5pgelqy5biok3qtn63s3qwzsdp3yhc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            bp = new BillingProcessor(GachaMain.this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {

                @Override
                public void onBillingInitialized() {
                    readyToPurchase = true;
                }

                @Override
                public void onProductPurchased(String productId, PurchaseInfo details) {
                    // Fires for whichever product was bought, so both products lead to the same
                    // address.
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void onPurchaseHistoryRestored() {

                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {

                }
            });
            // The layout is chosen by raw pixel height. For example, a 2340 px tall screen gets
            // activity_main and a 1920 px screen gets activity_main1x, so both layouts need every
            // view ID looked up below.
            if(getResources().getDisplayMetrics().heightPixels > 2000){
                setContentView(R.layout.activity_main);
            }else {
                setContentView(R.layout.activity_main1x);
            }
            btn_play= findViewById(R.id.btn_play);
            btn_download = findViewById(R.id.btn_download);
            btn_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoadingDialog(GachaMain.this);
                }
            });
            btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoadingDialog(GachaMain.this);
                }
            });
            // CONFIG FRAGMENT
            fm = getSupportFragmentManager();
            item_tabbar_1 = findViewById(R.id.item_tabbar_1);
            item_tabbar_2 = findViewById(R.id.item_tabbar_2);
            item_tabbar_3 = findViewById(R.id.item_tabbar_3);
            text_tabbar_1 = findViewById(R.id.text_tabbar_1);
            text_tabbar_2 = findViewById(R.id.text_tabbar_2);
            text_tabbar_3 = findViewById(R.id.text_tabbar_3);
            // Must run after the six tab views are assigned above, because the listeners read
            // these fields when clicked.
            clickTabbar();


            // Shows the description fragment at start, the same fragment the first tab selects.
            FragmentTransaction fmTransaction = fm.beginTransaction();
            fmTransaction.replace(R.id.layout_content_fragment, new DescriptionFragment());
            fmTransaction.commit();

        }catch (Exception e)
        {}
    }



    /**
     * Each listener paints its own tab white with black text and the other two grey (#555555) with
     * white text. It then replaces the container's fragment with a fresh instance, so switching
     * tabs never stacks fragments.
     */
    private void clickTabbar(){
        try {
            item_tabbar_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item_tabbar_1.setBackgroundColor(Color.parseColor("#ffffff"));
                    item_tabbar_2.setBackgroundColor(Color.parseColor("#555555"));
                    item_tabbar_3.setBackgroundColor(Color.parseColor("#555555"));

                    text_tabbar_1.setTextColor(Color.parseColor("#000000"));
                    text_tabbar_2.setTextColor(Color.parseColor("#ffffff"));
                    text_tabbar_3.setTextColor(Color.parseColor("#ffffff"));

                    FragmentTransaction fmTransaction = fm.beginTransaction();
                    fmTransaction.replace(R.id.layout_content_fragment, new DescriptionFragment());
                    fmTransaction.commit();
                }
            });

            item_tabbar_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item_tabbar_1.setBackgroundColor(Color.parseColor("#555555"));
                    item_tabbar_2.setBackgroundColor(Color.parseColor("#ffffff"));
                    item_tabbar_3.setBackgroundColor(Color.parseColor("#555555"));

                    text_tabbar_1.setTextColor(Color.parseColor("#ffffff"));
                    text_tabbar_2.setTextColor(Color.parseColor("#000000"));
                    text_tabbar_3.setTextColor(Color.parseColor("#ffffff"));

                    FragmentTransaction fmTransaction = fm.beginTransaction();
                    fmTransaction.replace(R.id.layout_content_fragment, new HowtoplayFragment());
                    fmTransaction.commit();
                }
            });

            item_tabbar_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item_tabbar_1.setBackgroundColor(Color.parseColor("#555555"));
                    item_tabbar_2.setBackgroundColor(Color.parseColor("#555555"));
                    item_tabbar_3.setBackgroundColor(Color.parseColor("#ffffff"));

                    text_tabbar_1.setTextColor(Color.parseColor("#ffffff"));
                    text_tabbar_2.setTextColor(Color.parseColor("#ffffff"));
                    text_tabbar_3.setTextColor(Color.parseColor("#000000"));

                    FragmentTransaction fmTransaction = fm.beginTransaction();
                    fmTransaction.replace(R.id.layout_content_fragment, new CreditFragment());
                    fmTransaction.commit();
                }
            });
        }catch (Exception e){ }
    }

    /**
     * Called only from the loading dialog's delayed runnable, on the main thread.
     */
    private void unlockGame(){
        try {
            if (!bp.isPurchased("iap.product.1") && !bp.isPurchased("iap.product.2") && !bp.isPurchased("iap.product.3")){
                Random rand = new Random();
                // A true result requests product 1 and a false result requests product 2. Product
                // 3 is never requested here but still counts as owned in the check above.
                boolean r = rand.nextBoolean();
                if (r){
                    // If billing has not reported initialization yet, a toast is shown and the
                    // method returns without starting a purchase.
                    if (!readyToPurchase) {
                        Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bp.purchase(GachaMain.this, "iap.product.1");
                }else {
                    if (!readyToPurchase) {
                        Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bp.purchase(GachaMain.this, "iap.product.2");
                }
            }else {
                // Reached when any one of the three products is already owned.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")));
            }
        }catch (Exception e){}
    }

    /**
     * Posted anew on every onResume, so the button reappears 3000 ms after each return to this
     * screen.
     */
    private void showbuttonDownload(){
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_download.setVisibility(View.VISIBLE);
                }
            },3000);
        }catch (Exception e){}
    }
    public void showLoadingDialog(Context context) {
        try {
            final Dialog dialog_loading = new Dialog(context);
            dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog_loading.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The mask holds only FLAG_NOT_FOCUSABLE, so only that flag is set and DIM_BEHIND is
            // not applied. The flag is cleared again right after show(), so the dialog is not
            // focusable while it is being shown with the hidden system bars.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Hide navi and status
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Set the content to appear under the system bars so that the content
                    // doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE //0x00000100
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //0x00000200
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //0x00000400
                    // Hide the nav bar and status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //0x00000002
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);  //0x00000004
            // Back presses and outside touches cannot close the dialog; only the delayed runnable
            // below dismisses it.
            dialog_loading.setCancelable(false);
            dialog_loading.setContentView(R.layout.loading_dialog);
            ImageView img_loading = dialog_loading.findViewById(R.id.img_loading);
            // Glide loads the raw loading resource into the dialog's image, cropped to fill the
            // view.
            Glide.with(context).load(R.raw.loading).centerCrop().into(img_loading);
            // After 3000 ms, unlockGame runs first and the dialog is dismissed afterwards, so any
            // purchase flow or browser it starts opens while the dialog is still up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockGame();
                    dialog_loading.dismiss();
                }
            },3000);
            dialog_loading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog_loading.show();
            // Clears both flags once the dialog is visible, so it can take focus from this point
            // on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty override: the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed(){
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-applied on every resume, before the download-button timer is scheduled.
            Helper.FullScreencall(GachaMain.this);
            showbuttonDownload();
        }catch (Exception exp){}

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
