/*
 * Stand-in for the channel SDK (sign-in and billing service), which is not part of this project.
 * Only what the game calls; see README.md.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Billing answers unpaid; only a test's own call to approveNextPayment lets one payment through. */
public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void approveNextPayment() {
        QuickSDK.getInstance().nextPaymentPaid = true;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        QuickSDK sdk = QuickSDK.getInstance();
        if (sdk.payNotifier == null) {
            return;
        }
        if (sdk.user == null) {
            sdk.payNotifier.onFailed(orderInfo.getCpOrderID(), "not logged in", "");
        } else if (!sdk.nextPaymentPaid) {
            sdk.payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
        } else {
            sdk.nextPaymentPaid = false;
            sdk.payNotifier.onSuccess("order-" + System.currentTimeMillis(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }
}
