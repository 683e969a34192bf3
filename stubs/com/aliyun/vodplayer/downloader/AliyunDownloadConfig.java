/*
 * Stand-in for the video download service, which is not part of this project: there is no VOD
 * service, so a download writes a blank placeholder file. Only what the game calls; see README.md.
 */
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadConfig {
    private String secretImagePath;
    private String downloadDir;
    private int maxNums;

    public void setSecretImagePath(String secretImagePath) { this.secretImagePath = secretImagePath; }
    public void setDownloadDir(String downloadDir) { this.downloadDir = downloadDir; }
    public void setMaxNums(int maxNums) { this.maxNums = maxNums; }

    String getDownloadDir() {
        return downloadDir;
    }
}
