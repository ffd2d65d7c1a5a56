/*
 * Wraps Toast.makeText so callers show a message for the short or the long duration in one call.
 */
package com.velrelor.mini.util;

import android.content.Context;
import android.widget.Toast;

public class AnyToast {
	public static void shortToast(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}

	public static void longToast(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
	}
}
