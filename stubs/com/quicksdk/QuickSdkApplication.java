/*
 * Stand-in for the channel SDK (sign-in and billing service), which is not part of this project.
 * Only what the game calls; see README.md.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // A new process starts a new channel session: not initialised, nobody logged in.
        QuickSDK.instance = new QuickSDK();
    }
}
