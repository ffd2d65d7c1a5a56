package com.service.promotion.util.apk;

import android.content.Context;

/**
 * Replacement for the promotion library's package helper: the app's own package.
 */
public class ApkUtil {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
