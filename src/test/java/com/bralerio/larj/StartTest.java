/*
 * Checks that launching the app reaches MainActivity with the Unity player as the first content
 * child and the video overlay root present.
 */
package com.bralerio.larj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainActivityWithUnityViewAndVideoOverlay() {
        MainActivity activity = Game.start(true);

        assertNotNull(activity.findViewById(R.id.video_root));
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // The held init result carries an empty JSON object once Unity names its object.
        assertNull("init is held until Unity names its object", Game.sent("QuickSDK/onInitSuccess"));
        activity.setUnityGameObjectName("QuickSDK");
        assertEquals("{}", Game.sent("QuickSDK/onInitSuccess"));
    }
}
