/*
 * Robolectric tests of the splash screen GachaLoad and of GachaPay, with ShadowBillingProcessor in
 * place of the billing library. Its static flags decide whether a product counts as bought and
 * whether billing reports ready. Before each test, billing is set to unpaid and ready.
 */
package gacha.love3MOD;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import gacha.love3MOD.inapp.Config;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowBillingProcessor.class)
public class GachaLoadTest {
    @Before
    public void unpaid() {
        ShadowBillingProcessor.paid = false;
        ShadowBillingProcessor.ready = true;
    }

    /**
     * Advances 3400 ms and checks that nothing has started, then 100 ms more and returns the
     * started class. The splash must therefore open its next screen after more than 3.4 s and no
     * later than 3.5 s of looper time.
     */
    private static String openedAfterSplash(Activity splash) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensPayWhileNothingIsBoughtAndWaitsAnewAfterPause() {
        // After 3000 ms the activity is paused for 1000 ms. If the timer kept running, it would
        // fire at 3.5 s, during the pause, and the null check would then fail. The timer must
        // instead count the full wait again from resume.
        ActivityController<GachaLoad> splash = Robolectric.buildActivity(GachaLoad.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        splash.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.resume();
        assertEquals(GachaPay.class.getName(), openedAfterSplash(splash.get()));
    }

    @Test
    public void splashOpensMainOnceAProductIsBought() {
        // Setting paid makes the shadow's isPurchased return true, so the splash goes to GachaMain
        // instead of GachaPay.
        ShadowBillingProcessor.paid = true;
        assertEquals(GachaMain.class.getName(), openedAfterSplash(Robolectric.buildActivity(GachaLoad.class).setup().get()));
    }

    @Test
    public void payButtonsAskForTheirProductAndAPurchaseOpensMain() {
        GachaPay pay = Robolectric.buildActivity(GachaPay.class).setup().get();
        int[] buttons = {R.id.btn_buy_1, R.id.btn_buy_2, R.id.btn_buy_3};
        String[] products = {Config.PRODUCT_ID_IAP, Config.PRODUCT_ID_IAP_2, Config.PRODUCT_ID_IAP_3};
        // Each click records its product in asked, and none of them starts an activity by itself.
        for (int i = 0; i < buttons.length; i++) {
            pay.findViewById(buttons[i]).performClick();
            assertEquals(products[i], ShadowBillingProcessor.asked);
        }
        assertNull(shadowOf(pay).peekNextStartedActivity());
        // The handler is the one GachaPay registered. A null PurchaseInfo works because that
        // handler never reads it.
        ShadowBillingProcessor.handler.onProductPurchased(Config.PRODUCT_ID_IAP_3, null);
        assertEquals(GachaMain.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
