/*
 * Robolectric tests of GachaMain, with ShadowBillingProcessor in place of billing. They cover tab
 * switching, with each tab's fragment and colours, and the loading dialog that the play and
 * download buttons open before the billing outcome. They also cover the purchase callback, the
 * hidden system bars and the download button that appears late. Each test opens the activity
 * through open() so that the helpers can reach it through the main field.
 */
package gacha.love3MOD;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gacha.love3MOD.fragment.CreditFragment;
import gacha.love3MOD.fragment.DescriptionFragment;
import gacha.love3MOD.fragment.HowtoplayFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBillingProcessor.class)
public class GachaMainTest {
    /**
     * TABS and TAB_TEXTS are parallel arrays, indexed by tab position.
     */
    private static final int[] TABS = {R.id.item_tabbar_1, R.id.item_tabbar_2, R.id.item_tabbar_3};
    private static final int[] TAB_TEXTS = {R.id.text_tabbar_1, R.id.text_tabbar_2, R.id.text_tabbar_3};
    private GachaMain main;

    @Before
    public void unpaidAndReady() {
        ShadowBillingProcessor.paid = false;
        ShadowBillingProcessor.ready = true;
        ShadowBillingProcessor.asked = null;
    }

    private GachaMain open() {
        return main = Robolectric.buildActivity(GachaMain.class).setup().get();
    }

    private void assertTabShown(int selected, Class<?> fragment) {
        // Idling first lets the pending fragment transaction commit before the content container
        // is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(fragment, main.getSupportFragmentManager().findFragmentById(R.id.layout_content_fragment).getClass());
        for (int i = 0; i < TABS.length; i++) {
            // The selected tab must have a white background with black text; every other tab has a
            // 0xff555555 background with white text.
            assertEquals(i == selected ? 0xffffffff : 0xff555555, ((ColorDrawable) main.findViewById(TABS[i]).getBackground()).getColor());
            assertEquals(i == selected ? 0xff000000 : 0xffffffff, ((TextView) main.findViewById(TAB_TEXTS[i])).getCurrentTextColor());
        }
    }

    @Test
    public void opensOnDescriptionAndEachTabShowsItsFragment() {
        open();
        assertTabShown(0, DescriptionFragment.class);
        main.findViewById(R.id.item_tabbar_2).performClick();
        assertTabShown(1, HowtoplayFragment.class);
        main.findViewById(R.id.item_tabbar_3).performClick();
        assertTabShown(2, CreditFragment.class);
        main.findViewById(R.id.item_tabbar_1).performClick();
        assertTabShown(0, DescriptionFragment.class);
    }

    // The loading dialog shows the loading image and closes 3 s later.
    private void clickThroughLoading(int button) throws InterruptedException {
        main.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.img_loading);
        // Polls at most 100 times, each time advancing the looper 10 ms and sleeping 50 ms of real
        // time. An image that needs real time to arrive therefore has about 5 s to appear.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
        assertNotNull(image.getDrawable());
        assertTrue(dialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playAndDownloadLoadThenAskForProduct1Or2() throws InterruptedException {
        open();
        for (int button : new int[] {R.id.btn_play, R.id.btn_download}) {
            // Clearing asked before each button ensures the check below sees only that click's
            // request.
            ShadowBillingProcessor.asked = null;
            clickThroughLoading(button);
            // The pattern accepts iap.product.1 or iap.product.2, so either button may ask for
            // either of the two products.
            assertTrue(ShadowBillingProcessor.asked.matches("iap\\.product\\.[12]"));
        }
    }

    @Test
    public void unpaidBeforeBillingIsReadyShowsAToast() throws InterruptedException {
        // With ready false, the shadow constructor never calls onBillingInitialized. An unpaid
        // click must then show this toast and ask for no purchase.
        ShadowBillingProcessor.ready = false;
        open();
        clickThroughLoading(R.id.btn_play);
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowBillingProcessor.asked);
    }

    @Test
    public void paidOpensTheGamePage() throws InterruptedException {
        // With paid true, isPurchased returns true and the play button opens a view of the game
        // URL instead of buying.
        ShadowBillingProcessor.paid = true;
        open();
        clickThroughLoading(R.id.btn_play);
        assertEquals("http://www.google.com", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void reportedPurchaseOpensTheDownload() {
        open();
        // The callback fires directly through the handler that GachaMain registered; the started
        // activity must carry main.url as its data.
        ShadowBillingProcessor.handler.onProductPurchased("iap.product.1", null);
        assertEquals(main.url, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadShowsAndBarsHideAfterResume() {
        open();
        // The mask tests only the two hiding flags and ignores any other visibility bits set.
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden, main.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        // setup() has already resumed the activity; the download button stays GONE until 3000 ms
        // of looper time pass.
        assertEquals(View.GONE, main.findViewById(R.id.btn_download).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_download).getVisibility());
    }
}
