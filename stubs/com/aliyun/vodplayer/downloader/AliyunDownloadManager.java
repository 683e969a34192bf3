/*
 * Stand-in for the video download service, which is not part of this project: there is no VOD
 * service, so a download writes a blank placeholder file. Only what the game calls; see README.md.
 */
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** One manager per application; it answers its listeners on the main thread. */
public class AliyunDownloadManager {
    static final String QUALITY = "HD";
    static final String FORMAT = "mp4";
    static final int ERROR_NO_AUTH = 4002;
    static final int ERROR_WRITE = 4003;

    private static AliyunDownloadManager instance;

    private final Context application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AliyunDownloadInfoListener> listeners = new ArrayList<>();
    private final List<AliyunDownloadMediaInfo> medias = new ArrayList<>();
    private AliyunDownloadConfig config;
    private AliyunRefreshPlayAuthCallback refreshAuthCallBack;

    private AliyunDownloadManager(Context application) {
        this.application = application;
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new AliyunDownloadManager(application);
        }
        return instance;
    }

    public void setDownloadConfig(AliyunDownloadConfig config) {
        this.config = config;
    }

    public void setRefreshAuthCallBack(AliyunRefreshPlayAuthCallback callBack) {
        refreshAuthCallBack = callBack;
    }

    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        listeners.add(listener);
    }

    public void clearDownloadInfoListener() {
        listeners.clear();
    }

    /** Answers onPrepared with the one media entry of the auth's video. */
    public void prepareDownloadMedia(AliyunPlayAuth playAuth) {
        String vid = playAuth.getVid();
        File saveFile = new File(config.getDownloadDir(), vid + "." + FORMAT);
        List<AliyunDownloadMediaInfo> list = Collections.singletonList(new AliyunDownloadMediaInfo(vid, saveFile.getPath()));
        handler.post(() -> tell(listener -> listener.onPrepared(list)));
    }

    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
        if (!medias.contains(info)) {
            medias.add(info);
        }
    }

    public void removeDownloadMedia(AliyunDownloadMediaInfo info) {
        medias.remove(info);
    }

    /** Takes a fresh auth from the refresh callback, then writes the media to its save path. */
    public void startDownloadMedia(AliyunDownloadMediaInfo info) {
        handler.post(() -> {
            AliyunPlayAuth auth = refreshAuthCallBack == null ? null
                    : refreshAuthCallBack.refreshPlayAuth(info.getVid(), QUALITY, FORMAT, info.getVid(), false);
            if (auth == null) {
                tell(listener -> listener.onError(info, ERROR_NO_AUTH, "no play auth", ""));
                return;
            }
            tell(listener -> listener.onStart(info));
            File saveFile = new File(info.getSavePath());
            saveFile.getParentFile().mkdirs();
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                tell(listener -> listener.onError(info, ERROR_WRITE, e.getMessage(), ""));
                return;
            }
            medias.remove(info);
            tell(listener -> listener.onCompletion(info));
        });
    }

    /** Tells each listener, over a copy, since a listener may change the manager's lists. */
    private void tell(Consumer<AliyunDownloadInfoListener> event) {
        for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
            event.accept(listener);
        }
    }
}
