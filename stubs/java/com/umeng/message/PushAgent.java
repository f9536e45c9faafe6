package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push service's agent, which can't be had here: no messages ever arrive; it
 * keeps its settings and logs them (tag "PushAgent").
 */
public class PushAgent {
    private static PushAgent instance;
    private String appkey;
    private String channel;
    private boolean enabled;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * The secret is dropped here, while the real agent needs it to register with the push service.
     */
    public void setAppkeyAndSecret(String key, String secret) {
        appkey = key;
    }

    public void setMessageChannel(String name) {
        channel = name;
    }

    public void enable() {
        enabled = true;
        Log.d("PushAgent", "enabled " + appkey + " channel " + channel);
    }

    public void onAppStart() {
        Log.d("PushAgent", "app start, enabled " + enabled);
    }
}
