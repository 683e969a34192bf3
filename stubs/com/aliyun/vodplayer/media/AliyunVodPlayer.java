/*
 * Stand-in for the video player (a renderer), which is not part of this project: it has no
 * decoder and plays nothing on screen. Only what the game calls; see README.md.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.File;

/**
 * Answers on the main thread: prepared, then (with auto-play or on start) the first frame, and
 * completion after PLAY_MILLIS of playing. Pausing holds the completion back until the next start.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {
    static final long PLAY_MILLIS = 2000;
    static final int ERROR_FILE_NOT_FOUND = 4001;

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, RELEASED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private boolean autoPlay;
    private Surface surface;
    private OnPreparedListener onPrepared;
    private OnFirstFrameStartListener onFirstFrameStart;
    private OnErrorListener onError;
    private OnCompletionListener onCompletion;
    private OnStoppedListener onStopped;

    public AliyunVodPlayer(Context context) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStart = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        onStopped = listener;
    }

    /**
     * The surface is only kept, and dropped on release; nothing is drawn into it, whereas the real
     * player renders the video there.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepareAsync(AliyunLocalSource source) {
        if (new File(source.getSource()).isFile()) {
            prepare();
        } else {
            reset();
            handler.post(() -> onError.onError(ERROR_FILE_NOT_FOUND, 0, "file not found: " + source.getSource()));
        }
    }

    /**
     * Any play auth prepares the same way and no request is made, whereas the real player uses it
     * to fetch the video from the service.
     */
    public void prepareAsync(AliyunPlayAuth playAuth) {
        prepare();
    }

    private void prepare() {
        handler.removeCallbacksAndMessages(null);
        state = State.PREPARING;
        handler.post(() -> {
            state = State.PREPARED;
            onPrepared.onPrepared();
            if (autoPlay) {
                start();
            }
        });
    }

    public void start() {
        if (state != State.PREPARED && state != State.PAUSED) {
            return;
        }
        if (state == State.PREPARED) {
            handler.post(() -> onFirstFrameStart.onFirstFrameStart());
        }
        state = State.STARTED;
        handler.postDelayed(() -> {
            state = State.COMPLETED;
            onCompletion.onCompletion();
        }, PLAY_MILLIS);
    }

    public void pause() {
        if (state == State.STARTED) {
            handler.removeCallbacksAndMessages(null);
            state = State.PAUSED;
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        state = State.STOPPED;
        onStopped.onStopped();
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = State.RELEASED;
        surface = null;
    }
}
