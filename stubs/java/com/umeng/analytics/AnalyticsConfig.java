package com.umeng.analytics;

/**
 * Stand-in for the analytics service's configuration, which can't be had here: it keeps the key
 * and channel it is given.
 */
public class AnalyticsConfig {
    static String appkey;
    static String channel;

    public static void setAppkey(String key) {
        appkey = key;
    }

    public static void setChannel(String name) {
        channel = name;
    }
}
