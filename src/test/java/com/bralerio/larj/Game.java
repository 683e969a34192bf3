package com.bralerio.larj;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

/** The host's part, as Android and the Unity side do it: start the app, run its looper, read what Unity hears. */
final class Game {
    /** The running MainActivity's controller, to drive its lifecycle. */
    static ActivityController<? extends Activity> main;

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
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        idle();
        main = launch(shadowOf(splash).getNextStartedActivity());
        return (MainActivity) main.get();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the activity's permission request as the system does once the user has tapped. */
    static void answerPermissions(Activity activity, String[] permissions, int... results) {
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 1), ClassParameter.from(Intent.class, data));
    }

    /** Runs the main looper until no task is left, delayed ones and those they post included. */
    static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        do {
            looper.runToEndOfTasks();
        } while (!looper.getNextScheduledTaskTime().isZero());
    }

    /** Runs the main looper until done says so or ten seconds pass, while background work comes back to it. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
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
