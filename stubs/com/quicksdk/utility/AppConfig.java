/*
 * Stand-in for the channel SDK (sign-in and billing service), which is not part of this project.
 * Only what the game calls; see README.md.
 */
package com.quicksdk.utility;

/** The stand-in channel's own values. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Only quicksdk_channel_name is set; any other key gives null. */
    public String getConfigValue(String key) {
        return "quicksdk_channel_name".equals(key) ? "standin" : null;
    }

    public String getChannelSdkVersion() {
        return "1.0";
    }

    public int getChannelType() {
        return 0;
    }

    public String getSdkVersion() {
        return "1.0.0";
    }
}
