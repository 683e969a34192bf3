/*
 * Stand-in for the video download service, which is not part of this project: there is no VOD
 * service, so a download writes a blank placeholder file. Only what the game calls; see README.md.
 */
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

public interface AliyunRefreshPlayAuthCallback {
    AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean isEncripted);
}
