/*
 * Stand-in for the Unity engine's player view (Unity itself is not part of this project).
 * It shows a plain placeholder where the game would render, and logs every message that the
 * Java side sends to the Unity side under the tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF1B2A3A);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "/" + method + ": " + message);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
