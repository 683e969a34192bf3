/*
 * Stand-in for the channel SDK (sign-in and billing service), which is not part of this project.
 * Only what the game calls; see README.md.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    /** Signs a new account in; with an account already signed in, this switches to a new one. */
    public void login(Activity activity) {
        QuickSDK sdk = QuickSDK.getInstance();
        if (!sdk.initialized) {
            if (sdk.loginNotifier != null) {
                sdk.loginNotifier.onFailed("not initialized", "login before a successful init");
            }
            return;
        }
        boolean switching = sdk.user != null;
        int n = ++sdk.accounts;
        sdk.user = new UserInfo(String.valueOf(10000 + n), "player" + n,
                UUID.randomUUID().toString(), UUID.randomUUID().toString());
        if (switching) {
            sdk.switchAccountNotifier.onSuccess(sdk.user);
        } else {
            sdk.loginNotifier.onSuccess(sdk.user);
        }
    }

    public void logout(Activity activity) {
        QuickSDK sdk = QuickSDK.getInstance();
        if (sdk.logoutNotifier == null) {
            return;
        }
        if (sdk.user == null) {
            sdk.logoutNotifier.onFailed("not logged in", "logout with nobody logged in");
            return;
        }
        sdk.user = null;
        sdk.logoutNotifier.onSuccess();
    }

    public UserInfo getUserInfo(Activity activity) {
        return QuickSDK.getInstance().user;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean realNameFlag) {
        QuickSDK sdk = QuickSDK.getInstance();
        sdk.role = info;
        sdk.realName = realNameFlag;
        Log.i("QuickSDK", "role " + info.getGameRoleID() + " " + info.getGameRoleName() + " party=" + info.getPartyId() + " realName=" + realNameFlag);
    }
}
