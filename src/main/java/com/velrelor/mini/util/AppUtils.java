/*
 * Opens a link in another app through a VIEW intent. On a device with no handler, the
 * ActivityNotFoundException becomes the market_not_installed toast instead of a crash.
 */
package com.velrelor.mini.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.albelio.backgroud.hd.R;

public class AppUtils {

	/**
	 * Opens url in whatever app handles it (the market for market links); with none, only a
	 * toast is shown.
	 */
	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
		}
	}
}
