package com.mobosquare.sdk.subscription;

import android.content.Context;

/**
 * Stand-in for the newsletter subscription SDK: it subscribes nobody.
 */
public class SubscriptionApplication {
    public static void initSubscriptionSDK(Context context) {
    }
}
