/*
 * Stand-in for the video player (a renderer), which is not part of this project: it has no
 * decoder and plays nothing on screen. Only what the game calls; see README.md.
 */
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String vid;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        vid = builder.vid;
    }

    public String getVid() {
        return vid;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String title;
        private String quality;
        private String format;
        private int isEncripted;

        public void setVid(String vid) { this.vid = vid; }
        public void setPlayAuth(String playAuth) { this.playAuth = playAuth; }
        public void setTitle(String title) { this.title = title; }
        public void setQuality(String quality) { this.quality = quality; }
        public void setFormat(String format) { this.format = format; }
        public void setIsEncripted(int isEncripted) { this.isEncripted = isEncripted; }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
