/*
 * Stand-in for the video download service, which is not part of this project: there is no VOD
 * service, so a download writes a blank placeholder file. Only what the game calls; see README.md.
 */
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadMediaInfo {
    private final String vid;
    private final String savePath;

    AliyunDownloadMediaInfo(String vid, String savePath) {
        this.vid = vid;
        this.savePath = savePath;
    }

    String getVid() {
        return vid;
    }

    public String getSavePath() {
        return savePath;
    }
}
