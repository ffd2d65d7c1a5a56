package com.velrelor.mini.ads;

import android.content.Context;

/**
 * Stand-in for the promotion ad service: it starts nothing.
 */
public class PSSCenter {
    public static void onAppCreate(Context context) {
    }
}
