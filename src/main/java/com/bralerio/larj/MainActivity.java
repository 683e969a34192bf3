/*
 * Gives the inherited player activity its product code and key, both as fixed strings.
 */
package com.bralerio.larj;

public class MainActivity extends QuickUnityPlayerproxyActivity {

    @Override
    public String getProductCode() {
        return "YOUR_PRODUCT_CODE";
    }

    @Override
    public String getProductKey() {
        return "YOUR_PRODUCT_KEY";
    }
}
