/*
 * Holds one action string constant whose value equals its own name.
 */
package com.velrelor.client.util;

public class IntentUtils {
	public static final String ACTION_NOTIFY_DAILY_WALLPAPER = "ACTION_NOTIFY_DAILY_WALLPAPER";

}
