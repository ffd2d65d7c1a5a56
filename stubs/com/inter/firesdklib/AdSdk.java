package com.inter.firesdklib;

import android.content.Context;

/**
 * Stand-in for the floating-ad SDK: it shows no ads.
 */
public class AdSdk {
    public static void initSdk(Context context) {
    }

    public static void dismissFloat(Context context) {
    }
}
