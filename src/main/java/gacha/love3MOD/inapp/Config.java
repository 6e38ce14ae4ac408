/*
 * Holds shared in-app purchase constants: three product identifiers, a merchant identifier and a
 * license key.
 */
package gacha.love3MOD.inapp;

public class Config {
    /**
     * These are compile-time constants, so code that reads them gets the values inlined.
     */
    public static final String PRODUCT_ID_IAP = "iap.product.1";
    public static final String PRODUCT_ID_IAP_2 = "iap.product.2";
    public static final String PRODUCT_ID_IAP_3 = "iap.product.3";

    public static final String MERCHANT_ID = null;

    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
}
