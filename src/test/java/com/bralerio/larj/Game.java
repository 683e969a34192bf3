package com.bralerio.larj;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** The host's part, as Android and the Unity side do it: start the app, run its looper, read what Unity hears. */
final class Game {
    private Game() {
    }

    /** Starts the launcher activity and follows the splash into MainActivity. */
    static MainActivity start(boolean permissionsGranted) {
        Application app = RuntimeEnvironment.getApplication();
        if (permissionsGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // An installed app always has a signing signature; Robolectric's package has none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        return (MainActivity) launch(shadowOf(splash).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, with its delayed tasks, until done says so or ten seconds pass. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The last message sent to Unity's object/method ("QuickSDK/onLoginSuccess"), or null. */
    static String sent(String target) {
        return last("Unity", target + ": ");
    }

    /** The rest of the last line that tag logged starting with prefix, or null. */
    static String last(String tag, String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found = item.msg.substring(prefix.length());
            }
        }
        return found;
    }
}
