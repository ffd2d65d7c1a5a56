/*
 * Each level forwards to android.util.Log only while sEnabled is true. It starts true, so messages
 * pass until init(false) is called, and init can switch it back at any time.
 */
package com.velrelor.mini.util;

/**
 * Passes messages on to android.util.Log while logging is enabled by init.
 */
public class Log {
	private static boolean sEnabled = true;

	public static void init(boolean enabled) {
		sEnabled = enabled;
	}

	public static void v(String tag, String msg) {
		if (sEnabled)
			android.util.Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (sEnabled)
			android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (sEnabled)
			android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (sEnabled)
			android.util.Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (sEnabled)
			android.util.Log.e(tag, msg);
	}
}
