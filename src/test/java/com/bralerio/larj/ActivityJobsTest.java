/*
 * Drives MainActivity under Robolectric through the Game helper, which launches the app with or
 * without the two permissions, runs the main looper and reads back what was sent to Unity from the
 * log. The tests check how the permission answer gates SDK init, how device info is encoded, the
 * device queries, the encrypted-file copy, the settings intent, and how pausing the activity holds
 * a playing video.
 */
package com.bralerio.larj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    /**
     * Order matters: it is compared with the requested array, and answerPermissions pairs each
     * result with the name at the same index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void withoutPermissionsItAsksAndInitsOnlyOnAGrant() {
        // Without grants the activity asks for both permissions with request code 1 and does not
        // init yet.
        MainActivity activity = Game.start(false);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);

        // Before init, naming the object sends no init result, login sends nothing, real-name
        // verify reports not_support and function 108 returns 0.
        activity.setUnityGameObjectName("QuickSDK");
        assertNull(Game.sent("QuickSDK/onInitSuccess"));
        activity.requestLogin();
        activity.requestVerifyRealName();
        Game.idle();
        assertNull("no notifier is set before init", Game.sent("QuickSDK/onLoginFailed"));
        assertEquals("not_support", Game.sent("QuickSDK/onVerifyRealNameFail"));
        assertEquals(0, activity.callFunc(108));

        // With the rationale flag set for one permission, a denial of both (-1 is denied, 0
        // granted) makes the activity ask again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        Game.answerPermissions(activity, PERMISSIONS, -1, -1);
        assertNotSame("a denial asks again", asked, shadowOf(activity).getLastRequestedPermission());
        assertNull(Game.sent("QuickSDK/onInitSuccess"));

        // Granting both inits the SDK; the object is already named, so onInitSuccess goes out at
        // once with an empty JSON object and 108 becomes supported.
        Game.answerPermissions(activity, PERMISSIONS, 0, 0);
        assertEquals("a named object hears init at once", "{}", Game.sent("QuickSDK/onInitSuccess"));
        assertEquals(1, activity.callFunc(108));
    }

    @Test
    public void anInterruptedRequestOrADenialForGoodDoesNotAskAgain() {
        MainActivity activity = Game.start(false);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Empty result arrays, as Android gives for an interrupted request, and then a denial with
        // no rationale flag both leave the last request as the same object.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        Game.answerPermissions(activity, PERMISSIONS, -1, 0);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * Reverses the device info encoding: Base64-decodes, then XORs each byte with the key's UTF-8
     * bytes repeated; with a 15-byte key, byte 16 uses key byte 1, since 16 % 15 = 1.
     */
    private static JSONObject decode(String deviceInfo) throws Exception {
        byte[] bytes = Base64.decode(deviceInfo, Base64.DEFAULT);
        byte[] key = "DEVICE_INFO_KEY".getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void deviceInfoIsBuiltLazilyAndKeepsItsUniqueId() throws Exception {
        MainActivity activity = Game.start(false);
        JSONObject info = decode(activity.getDeviceInfo());
        assertEquals("com.bralerio.larj", info.getString("packageName"));
        assertEquals("android", info.getString("type"));
        String id = info.getString("deviceUniqueID");
        assertFalse(id.isEmpty());
        // A second DeviceInfo built for the same activity carries the same deviceUniqueID, so the
        // id survives rebuilding.
        assertEquals(id, new JSONObject(DeviceInfo.create(activity).toJson()).getString("deviceUniqueID"));
    }

    @Test
    public void hasNotchFollowsTheVendorChecks() {
        MainActivity activity = Game.start(true);
        assertFalse(activity.hasNotch());
        // Declaring this vendor system feature is enough to turn hasNotch from false to true.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(activity.hasNotch());
    }

    @Test
    public void deviceQueries() throws Exception {
        MainActivity activity = Game.start(true);
        File file = File.createTempFile("larj", ".dat");
        assertTrue(activity.file_exists(file.getPath()));
        assertFalse(activity.file_exists(file.getPath() + ".missing"));
        assertEquals("Larj", QuickUnityPlayerproxyActivity.getAppName(activity));
    }

    @Test
    public void copyEncryptedFileLeavesAnExistingCopyAlone() throws Exception {
        MainActivity activity = Game.start(true);
        // Game.start already made this copy; overwriting it with kept shows that a second copy
        // call leaves an existing file alone.
        File copy = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "encryptedApp.dat");
        assertTrue("copied at start", copy.isFile());
        Files.write(copy.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        activity.copyEncryptedFile();
        assertEquals("kept", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void settingsIntentOpensThisAppsDetails() {
        MainActivity activity = Game.start(true);
        activity.getAppDetailSettingIntent(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals(Uri.fromParts("package", "com.bralerio.larj", null), intent.getData());
    }

    @Test
    public void pauseHoldsThePlayerAndResumeStartsIt() throws Exception {
        MainActivity activity = Game.start(true);
        // The local-video path the tests use: ver_data/video under the parent of the external
        // Downloads folder.
        File video = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getParent(), "ver_data/video/intro.mp4");
        assertTrue(video.getParentFile().mkdirs() && video.createNewFile());
        activity.android_video_play("{\"videoName\":\"intro\",\"orientation\":1}");
        // One idle pass starts playback; pausing then holds the player, so a full idle still ends
        // at play, and only after resume does it reach finish.
        shadowOf(Looper.getMainLooper()).idle();
        Game.main.pause();
        Game.idle();
        assertTrue(Game.sent("sdk/platform_msg").contains("play"));
        Game.main.resume();
        Game.idle();
        assertTrue(Game.sent("sdk/platform_msg").contains("finish"));
    }
}
