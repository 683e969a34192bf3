/*
 * Stand-in for the channel SDK (sign-in and billing service), which is not part of this project.
 * Only what the game calls; see README.md.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK sdk = QuickSDK.getInstance();
        sdk.initialized = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        if (sdk.initialized) {
            sdk.initNotifier.onSuccess();
        } else {
            sdk.initNotifier.onFailed("init failed", "the product code or key is empty");
        }
    }

    public void exit(Activity activity) {
        QuickSDK sdk = QuickSDK.getInstance();
        if (sdk.exitNotifier != null) {
            sdk.exitNotifier.onSuccess();
        }
    }

    /**
     * These lifecycle calls, through onActivityResult, do nothing here, whereas the real SDK
     * passes them on to the channel's own SDK.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
