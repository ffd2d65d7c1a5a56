/*
 * Decides when to ask the user to rate the app and opens the store page if they accept. A single
 * instance, created by init from the application context, keeps a launch counter, the last prompt
 * time and a rated flag in its own preferences file. checkShowRateDiaog ties these together:
 * unless the user has rated, it advances the counter and, every fifth call, records the time and
 * shows the dialog.
 */
package com.velrelor.mini.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.albelio.backgroud.hd.R;

public class RatingConfig {

	private static final String RATE_PRE_FILE = "rate_app_file";
	private SharedPreferences mPreferences;
	private Context mContext;

	private static RatingConfig sInstance;
	private static final String KEY_RATE_APP = "rate_app";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_LAST_LAUNCH_TIME = "last_launch_time";
	// 1 day in milliseconds
	private static final long MIN_TIME_INTERVAL = 24 * 60 * 60 * 1000;
	private static final int MIN_LAUNCH_COUNT = 4;

	public static void init(Context appContext) {
		if (sInstance == null) {
			sInstance = new RatingConfig(appContext.getApplicationContext());
		}
	}

	/**
	 * Throws until init has run. checkShowRateDiaog calls init itself, so it can be the first
	 * call.
	 */
	public static RatingConfig getInstance() {
		if (sInstance == null) {
			throw new RuntimeException("please first call init(c)");
		}
		return sInstance;
	}

	private RatingConfig(Context c) {
		mContext = c;
		mPreferences = mContext.getSharedPreferences(RATE_PRE_FILE,
				Activity.MODE_PRIVATE);
	}

	public boolean isRate() {
		return mPreferences.getBoolean(KEY_RATE_APP, false);
	}

	/**
	 * With no stored time the default 0 makes the gap exceed one day, so this returns true.
	 */
	public boolean isShowByTime() {
		long lastLaunchTime = mPreferences.getLong(KEY_LAST_LAUNCH_TIME, 0);
		return (System.currentTimeMillis() - lastLaunchTime) > MIN_TIME_INTERVAL;
	}

	public void saveLastLaunchTime(long time) {
		mPreferences.edit().putLong(KEY_LAST_LAUNCH_TIME, time).commit();
	}

	public void saveIsRate(boolean isRate) {
		mPreferences.edit().putBoolean(KEY_RATE_APP, isRate).commit();
	}

	/**
	 * Reads the counter, which starts at 1, and stores it plus one on each call. Trace: calls read
	 * 1, 2, 3, 4, 5, so the fifth call gets 5 % 5 = 0 and returns true, then the tenth, and so on.
	 */
	public boolean isShowByLaunchCount() {
		long launchCount = mPreferences.getLong(KEY_LAUNCH_COUNT, 1);
		long count = launchCount % (MIN_LAUNCH_COUNT + 1);
		Log.v("rating", "____count:" + count);
		mPreferences.edit().putLong(KEY_LAUNCH_COUNT, launchCount + 1).commit();
		return (count == 0);
	}

	public static void checkShowRateDiaog(final Activity a) {
		Log.v("rating", "____checkShowRate");
		RatingConfig.init(a.getApplicationContext());
		final RatingConfig config = RatingConfig.getInstance();
		if (!config.isRate()) {
			if (config.isShowByLaunchCount()) {
				config.saveLastLaunchTime(System.currentTimeMillis());
				showRateDialog(a);
			}
		}
	}

	private static void showRateDialog(final Activity a) {
		new AlertDialog.Builder(a)
				.setTitle(a.getText(R.string.rate_dialog_title))
				.setMessage(a.getText(R.string.rate_dialog_message))
				.setPositiveButton(a.getText(R.string.rate_dialog_btn_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The rated flag is saved before the store opens, so the prompt
								// stops even if no store app is found.
								RatingConfig.getInstance().saveIsRate(true);
								doRating(a, a.getPackageName());
							}
						})
				.setNegativeButton(a.getText(R.string.rate_dialog_btn_cancel),
						null).create().show();
	}

	private static void doRating(Context context, String packageName) {
		Uri marketUri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		// A device with no app for the market URI raises ActivityNotFoundException, which is shown
		// as a short toast.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context,
					context.getText(R.string.rate_no_market),
					Toast.LENGTH_SHORT).show();
		}
	}
}
