package com.mobosquare.sdk.subscription.util;

/**
 * Replacement for the subscription SDK's string helper.
 */
public class StringUtil {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
