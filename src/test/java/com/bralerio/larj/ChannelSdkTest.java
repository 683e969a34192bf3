/*
 * Exercises the channel SDK calls of MainActivity with both permissions granted and the Unity
 * object named QuickSDK before each test. Requests post their work to the main looper, so tests
 * run Game.idle before reading the last message sent to Unity or the last matching QuickSDK log
 * line.
 */
package com.bralerio.larj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.quicksdk.Payment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Game.start(true);
        activity.setUnityGameObjectName("QuickSDK");
    }

    /**
     * Logs in, runs the posted work and returns the parsed onLoginSuccess payload.
     */
    private JSONObject login() throws Exception {
        activity.requestLogin();
        Game.idle();
        return new JSONObject(Game.sent("QuickSDK/onLoginSuccess"));
    }

    @Test
    public void initResultIsReplayedOnlyOnce() {
        activity.setUnityGameObjectName("Other");
        assertNull(Game.sent("Other/onInitSuccess"));
    }

    @Test
    public void loginSendsTheAccountAndGetUserIdGivesIt() throws Exception {
        assertNull(activity.getUserId_2());
        JSONObject user = login();
        assertEquals("success", user.getString("msg"));
        assertFalse(user.getString("userToken").isEmpty());
        assertEquals(user.getString("userId"), activity.getUserId_2());
    }

    @Test
    public void loginWhileLoggedInSwitchesAccount() throws Exception {
        String first = login().getString("userId");
        activity.requestLogin();
        Game.idle();
        String second = new JSONObject(Game.sent("QuickSDK/onSwitchAccountSuccess")).getString("userId");
        assertNotEquals(first, second);
        assertEquals(second, activity.getUserId_2());
    }

    @Test
    public void logoutEndsTheSessionAndNeedsOne() throws Exception {
        // With no session, logout sends nothing; after a login it sends success and clears the
        // user id.
        activity.requestLogout();
        Game.idle();
        assertNull("nobody logged in", Game.sent("QuickSDK/onLogoutSuccess"));
        login();
        activity.requestLogout();
        Game.idle();
        assertEquals("success", Game.sent("QuickSDK/onLogoutSuccess"));
        assertNull(activity.getUserId_2());
    }

    /**
     * Argument positions matter: cp-7 is the CP order id, extra the extra parameter and 6 the
     * price, as the assertions below rely on.
     */
    private void pay() {
        activity.requestPay("p1", "Gems", "60 gems", "gem", "cp-7", "", "extra", "6", "1", "1",
                "S1", "1", "Hero", "r1", "0", "0", "1", "", "0");
        Game.idle();
    }

    @Test
    public void payIsRefusedUnpaidAndSucceedsWhenApproved() throws Exception {
        // Payments fail until Payment.approveNextPayment is called: the failure keeps the CP order
        // id with an empty order id, and the approved one gets a non-empty order id.
        login();
        pay();
        JSONObject failed = new JSONObject(Game.sent("QuickSDK/onPayFailed"));
        assertEquals("cp-7", failed.getString("cpOrderId"));
        assertEquals("", failed.getString("orderId"));
        assertNull(Game.sent("QuickSDK/onPaySuccess"));

        Payment.getInstance().approveNextPayment();
        pay();
        JSONObject paid = new JSONObject(Game.sent("QuickSDK/onPaySuccess"));
        assertEquals("cp-7", paid.getString("cpOrderId"));
        assertEquals("extra", paid.getString("extraParam"));
        assertFalse(paid.getString("orderId").isEmpty());
    }

    /**
     * The price is parsed before any work is posted, so a non-numeric one throws straight out of
     * requestPay with no idle step.
     */
    @Test(expected = NumberFormatException.class)
    public void payWithANonNumericPriceThrowsOnTheCallersThread() {
        activity.requestPay("p1", "Gems", "", "", "cp-7", "", "", "six", "1", "1",
                "S1", "1", "Hero", "r1", "0", "0", "1", "", "0");
    }

    /**
     * Sends a role update whose party id is g1 and returns the rest of the last QuickSDK log line
     * starting with role.
     */
    private String role(String realNameFlag) {
        activity.requestUpdateRole("1", "S1", "Hero", "r1", "0", "0", "10", "", "0", "", "", "g1", "", "", "x9", "", "", realNameFlag);
        Game.idle();
        return Game.last("QuickSDK", "role ");
    }

    @Test
    public void roleReportCarriesThePartyIdAndTheRealNameFlag() {
        // TRUE yields realName=true while yes yields false.
        assertEquals("r1 Hero party=g1 realName=true", role("TRUE"));
        assertEquals("r1 Hero party=g1 realName=false", role("yes"));
    }

    @Test
    public void exitThroughRequestExitAndThroughTheGamesDialog() {
        activity.requestExit();
        Game.idle();
        assertEquals("success", Game.sent("QuickSDK/onExitSuccess"));

        // Clearing the log makes sure the second success comes from the dialog's positive button
        // and not from the earlier requestExit.
        ShadowLog.clear();
        activity.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertEquals("success", Game.sent("QuickSDK/onExitSuccess"));
    }

    @Test
    public void extendFunctionsRunOnlyWhenSupported() {
        // Function 108 is supported and returns 1, while 999 returns 0; the log shows 108 ran with
        // no arguments, and the custom plugin runs as 109 with the four role fields.
        assertTrue(activity.isFuncSupport(108));
        assertEquals(1, activity.callFunc(108));
        assertEquals(0, activity.callFunc(999));
        Game.idle();
        assertEquals("108 []", Game.last("QuickSDK", "function "));

        activity.requestCallSDKShare("Title", "", "", "", "", "", "wechat", "");
        activity.requestCallCustomPlugin("r1", "Hero", "S1", "10");
        Game.idle();
        assertEquals("Title to wechat", Game.last("QuickSDK", "share "));
        assertEquals("109 [r1, Hero, S1, 10]", Game.last("QuickSDK", "plugin "));
    }

    @Test
    public void realNameCheckNeedsALoggedInAccount() throws Exception {
        // Without a login the real-name check sends fail; after one, success carries the logged-in
        // userId as uid.
        activity.requestVerifyRealName();
        Game.idle();
        assertEquals("fail", Game.sent("QuickSDK/onVerifyRealNameFail"));
        String uid = login().getString("userId");
        activity.requestVerifyRealName();
        Game.idle();
        assertEquals(uid, new JSONObject(Game.sent("QuickSDK/onVerifyRealNameSuccess")).getString("uid"));
    }

    @Test
    public void channelQueries() {
        // The fixed values reported for the channel queries; an unknown config key gives null.
        assertEquals("standin", activity.getChannelName());
        assertEquals("1.0", activity.getChannelVersion());
        assertEquals(0, activity.getChannelType());
        assertEquals("1.0.0", activity.getSDKVersion());
        assertNull(activity.getConfigValue("no_such_key"));
        assertFalse(activity.isChannelHasExitDialog());
        assertEquals("", activity.getCurrChannel());
        assertTrue(activity.isSupportAccountCenter() && activity.isSupportLogout() && activity.is_platform_login());
    }
}
