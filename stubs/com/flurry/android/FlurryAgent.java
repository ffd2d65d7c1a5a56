package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent: sessions are accepted and nothing is sent.
 */
public class FlurryAgent {
    /**
     * Flurry's agent starts a session here.
     */
    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
