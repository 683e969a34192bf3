/*
 * Tests the video overlay that MainActivity drives from the android_video_ calls, with a
 * PlayAuthServer whose base URL goes into the video.server property before the app starts. A video
 * found as a file under ver_data/video plays locally; any other name is streamed while the
 * downloader writes a blank file under aliyun_vod_download, which a second play then uses. Results
 * are read from the JSON events sent to Unity's sdk object and from FTAG log lines.
 */
package com.bralerio.larj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import playauth.PlayAuthServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, stopped in
     * stop.
     */
    private final PlayAuthServer server;
    private MainActivity activity;
    private File appRoot;

    public VideoTest() throws Exception {
        server = new PlayAuthServer();
    }

    @Before
    public void start() {
        System.setProperty("video.server", server.baseUrl());
        activity = Game.start(true);
        appRoot = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The last video event sent to Unity's sdk object, or null. */
    private static String event() throws Exception {
        // Null when nothing has been sent yet; otherwise the event field of the last message.
        String message = Game.sent("sdk/platform_msg");
        return message == null ? null : new JSONObject(message).getString("event");
    }

    private void play(String name) {
        activity.android_video_play("{\"videoName\":\"" + name + "\",\"orientation\":1}");
    }

    private void playLocal() throws Exception {
        File video = new File(appRoot.getParent(), "ver_data/video/intro.mp4");
        // Both calls must create something new, so the folder must not exist yet when a test plays
        // a local video.
        assertTrue(video.getParentFile().mkdirs() && video.createNewFile());
        play("intro");
    }

    private ViewGroup overlay() {
        return activity.findViewById(R.id.video_root);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void localVideoPlaysInTheOverlayToTheEnd() throws Exception {
        playLocal();
        assertEquals(1, overlay().getChildCount());
        assertEquals(View.VISIBLE, view(R.id.text_view_tip).getVisibility());
        // A single idle pass only reaches the first frame, giving play and hiding the tip;
        // Game.idle then runs on to finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("play", event());
        assertEquals("first frame hides the tip", View.INVISIBLE, view(R.id.text_view_tip).getVisibility());
        Game.idle();
        assertEquals("finish", event());
    }

    @Test
    public void videoNotOnDiskStreamsThenPlaysItsDownload() throws Exception {
        play("remote");
        // The download is named vid- plus the video name; the first play streams rather than
        // playing locally, and once the file exists a replay logs playVideoLocal.
        File download = new File(appRoot, "aliyun_vod_download/vid-remote.mp4");
        assertTrue(Game.await(() -> download.exists()));
        assertEquals("finish", event());
        assertNull(Game.last("FTAG", "playVideoLocal"));

        play("remote");
        assertTrue(Game.await(() -> Game.last("FTAG", "playVideoLocal") != null));
    }

    @Test
    public void nonOkServerAnswerPlaysNothing() throws Exception {
        // An empty name gets a non-ok answer from the server, which is logged, and no event is
        // sent.
        play("");
        assertTrue(Game.await(() -> Game.last("FTAG", "response is not ok") != null));
        assertNull(event());
    }

    @Test
    public void branchShowsOneButtonAnOptionAndSendsTheChosenOne() throws Exception {
        playLocal();
        // Two labels fill buttons one and two and leave three hidden; a click sends the one-based
        // option as a string and hides the options.
        activity.android_video_branch("[\"Left\",\"Right\"]");
        assertEquals(View.VISIBLE, view(R.id.option_root).getVisibility());
        assertEquals("Right", ((Button) view(R.id.button_option_2)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.button_option_2).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.button_option_3).getVisibility());

        view(R.id.button_option_2).performClick();
        JSONObject sent = new JSONObject(Game.sent("sdk/platform_msg"));
        assertEquals("branch", sent.getString("event"));
        assertEquals("2", sent.getString("option"));
        assertEquals(View.INVISIBLE, view(R.id.option_root).getVisibility());
    }

    @Test
    public void skipSendsFinish() throws Exception {
        // Skip sends finish at once and hides its own button.
        playLocal();
        view(R.id.button_skip).performClick();
        assertEquals("finish", event());
        assertEquals(View.INVISIBLE, view(R.id.button_skip).getVisibility());
    }

    @Test
    public void destroyRemovesTheOverlayAndStopsThePlayer() throws Exception {
        playLocal();
        // Destroy empties the overlay and logs the stop line with nothing after it; idling
        // afterwards sends no further event.
        activity.android_video_destroy();
        assertEquals(0, overlay().getChildCount());
        assertEquals("", Game.last("FTAG", "onStopped ============="));
        ShadowLog.clear();
        Game.idle();
        assertNull("a stopped player sends nothing", event());
    }

    @Test
    public void clearDeletesTheDownloadFolder() throws Exception {
        // Clearing removes the whole download folder, not only its files.
        File download = new File(appRoot, "aliyun_vod_download/vid-old.mp4");
        assertTrue(download.getParentFile().mkdirs() && download.createNewFile());
        activity.android_video_clear();
        assertFalse(download.getParentFile().exists());
    }

    @Test
    public void badJsonPlaysNothing() {
        // Without an orientation field the request is dropped: no view is added and nothing is
        // sent.
        activity.android_video_play("{\"videoName\":\"intro\"}");
        Game.idle();
        assertEquals(0, overlay().getChildCount());
        assertNull(Game.sent("sdk/platform_msg"));
    }
}
