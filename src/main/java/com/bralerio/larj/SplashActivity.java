/*
 * Splash screen that opens MainActivity once the SDK splash stops, then closes itself.
 */
package com.bralerio.larj;

import android.content.Intent;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public void onSplashStop() {
        // 隐藏splash后需要执行的操作，跳转至游戏主页面。
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the Back button from returning to the splash.
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }
}
