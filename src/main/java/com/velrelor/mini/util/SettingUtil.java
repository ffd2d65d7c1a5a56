/*
 * Holds app settings in the default shared preferences and carries out menu actions such as
 * rating, sharing, contacting, opening pages and clearing the web cache. Static getters and
 * setters each read or commit one key and return a fixed default when it is absent. An instance
 * wraps a Context that it uses to start activities, show dialogs and post toasts. Cache clearing
 * runs as a chain: clearCache shows a confirm dialog, and confirming starts doCacheClear.
 * doCacheClear clears the cache of MainActivity's shared WebView behind a progress dialog, then
 * posts a success message to mHandler for the toast.
 */
package com.velrelor.mini.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.velrelor.mini.activities.AboutUs;
import com.velrelor.mini.activities.MainActivity;
import com.velrelor.mini.activities.MoreApps;
import com.albelio.backgroud.hd.R;

import java.io.File;

public class SettingUtil {
	private static final String TAG = SettingUtil.class.getSimpleName();
	public static final String KEY_ENABLE_FAMILY_FILTER = "keyEnableFamilyFilter";
	private static final String KEY_FAMILY_FILTER_CHANGED = "familyFilterChanged";

	public static final boolean DEFAULT_ENABLE_FAMILY_FILTER = false;
	private static final boolean DEFAULT_FAMILY_FILTER_CHANGED = false;
	private static final String KEY_DISPLAY_COLUMN = "keyDisplayColumn";
	public static final int DISPLAY_COLUMN_2_NUM = 2;
	public static final int DISPLAY_COLUMN_3_NUM = 3;
	private static final int DEFAULT_DISPLAY_COLUMN = DISPLAY_COLUMN_2_NUM;

	private static final String IS_FIRST_TIME_RUN = "is_first_time_run";

	/**
	 * Read once from the system resources when the class loads, so every dipToPixel call uses this
	 * density.
	 */
	public static float scale = Resources.getSystem().getDisplayMetrics().density;

	/**
	 * Returns false until saveIsFirstRunAppState has stored true under this key.
	 */
	public static boolean isFirstTimeRunApp(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(IS_FIRST_TIME_RUN, false);
	}

	public static void saveIsFirstRunAppState(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		sharedPreferences.edit().putBoolean(IS_FIRST_TIME_RUN, true).commit();
	}

	/**
	 * This flag and the other static settings are written with commit, which is synchronous, so a
	 * read right after a set sees the new value.
	 */
	public static boolean isFamilyFilterChanged(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(KEY_FAMILY_FILTER_CHANGED,
				DEFAULT_FAMILY_FILTER_CHANGED);
	}

	public static void setFamilyFilterChanged(Context context,
			boolean familyFliterChanged) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		sharedPreferences.edit()
				.putBoolean(KEY_FAMILY_FILTER_CHANGED, familyFliterChanged)
				.commit();
	}

	/**
	 * Defaults to DISPLAY_COLUMN_2_NUM. saveDisplayColumnNum stores whatever int it is given.
	 */
	public static int getDisplayColumnNum(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPreferences.getInt(KEY_DISPLAY_COLUMN,
				DEFAULT_DISPLAY_COLUMN);
	}

	public static void saveDisplayColumnNum(Context context, int num) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		sharedPreferences.edit().putInt(KEY_DISPLAY_COLUMN, num).commit();
	}

	/**
	 * TabHostUtil reads this to choose between the child and adult level in its URLs.
	 */
	public static boolean getEnableFamilyFilter(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(KEY_ENABLE_FAMILY_FILTER,
				DEFAULT_ENABLE_FAMILY_FILTER);
	}

	public static void setEnableFamilyFilter(Context context, boolean enable) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		sharedPreferences.edit().putBoolean(KEY_ENABLE_FAMILY_FILTER, enable)
				.commit();
	}

	/**
	 * clearCache shows dialogs with this context, which Android allows only from an Activity.
	 * mHandler also shows its toasts with it.
	 */
	private final Context mContext;

	public SettingUtil(Context context) {
		mContext = context;
	}

	public void subscription() {
	}

	/**
	 * If no app can open the market URI, the exception is caught and nothing is shown.
	 */
	public void rateUs() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id="
				+ mContext.getPackageName()));
		try {
			mContext.startActivity(marketIntent);
		} catch (Exception ex) {
		}
	}

	/**
	 * message/rfc822 limits the chooser to mail apps. The body carries a market link built from
	 * this package name.
	 */
	public void share() {
		Intent it = new Intent(Intent.ACTION_SEND);
		String[] tos = { "" };
		String[] ccs = { "" };
		it.putExtra(Intent.EXTRA_EMAIL, tos);
		it.putExtra(Intent.EXTRA_CC, ccs);
		it.putExtra(
				Intent.EXTRA_TEXT,
				"Free download app, maybe the best one on market, man, get it as soon as possible.\n"
						+ "market://details?id=" + mContext.getPackageName());
		it.putExtra(Intent.EXTRA_SUBJECT, "Mongo Ringtone, your last Ringtone!");
		it.setType("message/rfc822");
		mContext.startActivity(Intent.createChooser(it, "Choose Email Client"));
	}

	/**
	 * Builds an HTML body from the title and a link to uri, adds a footer with the app name and
	 * package, and sends the resulting Spanned as text. The passed context supplies the footer
	 * strings, while mContext supplies the subject and starts the chooser.
	 */
	public void sharePicture(Context context, String uri, String title) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);

		String s = String.format("%s : %s", title, " <a href='" + uri + "'>"
				+ uri + "</a>");
		String share_body_footer = "-- Sent by "
				+ context.getString(R.string.app_name)
				+ " for Android (download it via market://search?details?id="
				+ context.getPackageName() + ")";
		Spanned spanned = Html.fromHtml(s + "<br></br><br></br>"
				+ share_body_footer);
		String[] tos = { "" };
		String[] ccs = { "" };
		intent.putExtra(Intent.EXTRA_EMAIL, tos);
		intent.putExtra(Intent.EXTRA_CC, ccs);
		intent.putExtra(Intent.EXTRA_TEXT, spanned);
		intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
		intent.setType("text/plain");
		// Grants the receiving app read access to any content URI carried by the intent.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(Intent.createChooser(intent, "Choose Email Client"));
	}

	/**
	 * Fills in the recipient from R.string.report_email and the subject with the app name, and
	 * leaves the body empty.
	 */
	public void contactUs() {
		Intent it = new Intent(Intent.ACTION_SEND);
		String[] tos = { mContext.getString(R.string.report_email) };
		String[] ccs = { "" };
		it.putExtra(Intent.EXTRA_EMAIL, tos);
		it.putExtra(Intent.EXTRA_CC, ccs);
		it.putExtra(Intent.EXTRA_TEXT, "");
		it.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
		it.setType("message/rfc822");
		mContext.startActivity(Intent.createChooser(it, "Choose Email Client"));
	}

	public void feedBack() {
		Uri uri = Uri
				.parse("http://spreadsheets0.google.com/viewform?formkey=YOUR_FORM_KEY");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(it);
	}

	public static final String MOBILE_SITE_URL = "http://m.mobilesite.example";

	public void gotoMobleSite() {
		Uri uri = Uri.parse(MOBILE_SITE_URL);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(it);
	}

	/**
	 * Opens the top-apps screen, MoreApps.
	 */
	public void gotoMoreAPP(Context context) {
		Intent it = new Intent(context, MoreApps.class);
		context.startActivity(it);
	}

	/**
	 * The intent is built with the passed context but started with mContext.
	 */
	public void gotoAboutUs(Context context) {
		Intent it = new Intent(context, AboutUs.class);
		mContext.startActivity(it);
	}

	public void clearCache() {
		showClearCacheWarningDialog(mContext);
	}

	/**
	 * clear cache dialog
	 */
	private void showClearCacheWarningDialog(Context aContext) {
		Resources aResources = aContext.getResources();

		new AlertDialog.Builder(aContext)
				.setTitle(aResources.getString(R.string.clear_cache_warning))
				.setMessage(
						aResources.getString(R.string.clear_cache_message))
				.setPositiveButton(
						aResources.getString(R.string.clear_cache_confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								doCacheClear();
							}
						})
				.setNegativeButton(
						aResources.getString(R.string.clear_cache_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								/* User clicked Cancel */
							}
						})

				.show();
	}

	/**
	 * Shows a non-cancelable progress dialog, then clears the cache on the main thread, as a
	 * WebView requires, dismisses the dialog and posts the success message.
	 */
	private void doCacheClear() {
		// doInBackground returns at once. The task exists to show the dialog in onPreExecute and
		// to do the clearing in onPostExecute, and both of these callbacks run on the main thread.
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
			ProgressDialog mProgressDialog;

			@Override
			protected void onPreExecute() {
				mProgressDialog = new ProgressDialog(mContext);
				// Not cancelable, so the user cannot dismiss it before onPostExecute finishes.
				mProgressDialog.setCancelable(false);
				mProgressDialog.setMessage(mContext
						.getText(R.string.clearing_cache));
				mProgressDialog.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				cleanCache();
				if (mProgressDialog != null) {
					// Any exception from dismiss, such as one raised once the dialog's window is
					// gone, is ignored, so the success message is still sent.
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
					}
				}
				mHandler.sendEmptyMessage(MSG_CLEAR_CACHE_SUCCESSFULLY);
			};

			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		};
		asyncTask.execute();
	}

	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
	 * this SettingUtil, and that thread must have one.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CLEAR_CACHE_SUCCESSFULLY:
				Toast.makeText(mContext,
						mContext.getString(R.string.clear_cache_successfully),
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_CLEAR_CACHE_FAILED:
				Toast.makeText(mContext,
						mContext.getString(R.string.clear_cache_failed),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The two codes only need to differ from each other; handleMessage maps each one to its toast.
	 */
	private static final int MSG_CLEAR_CACHE_SUCCESSFULLY = 20;
	private static final int MSG_CLEAR_CACHE_FAILED = 21;

	private void cleanCache() {
		// The null check skips clearing when MainActivity's static mWebView is not set.
		// clearCache(true) also removes the on-disk cache files.
		if (MainActivity.mWebView != null)
			MainActivity.mWebView.clearCache(true);
	}

	/**
	 * file must be a directory that can be listed, because listFiles returns null otherwise and
	 * the loops would throw.
	 */
	private void deleteDir(File file) {
		Log.v(TAG, "[deleteDir] first = " + file.getAbsolutePath());

		// 删除目录
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			Log.v(TAG, file.getAbsolutePath());
			// 删除文件
			if (files[i].isFile()) {
				files[i].delete();
			}
		}

		// 删除子目录
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				deleteDir(files[i]);
			}
		}
		// Runs after the files and subdirectories are removed, because File.delete succeeds on a
		// directory only when it is empty.
		file.delete();
	}

	/**
	 * Converts a value in dip to pixels, depending on the device density.
	 */
	public static int dipToPixel(int dip) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dip * scale + 0.5f);
	}
}
