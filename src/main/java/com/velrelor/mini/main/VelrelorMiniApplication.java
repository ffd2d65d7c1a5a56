/*
 * Sets up the application-wide singleton and process-level services when the Android application
 * starts, and supplies the strings and icon that the crash-reporting base class shows. onCreate
 * stores the instance first, then registers the network receiver, which onTerminate later
 * unregisters. It then starts the subscription SDK, logging and the ad center, in that order.
 * getCrashResources builds a Bundle of keyed strings and uses getVersion to build the email
 * subject.
 */
package com.velrelor.mini.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.velrelor.mini.ads.PSSCenter;
import com.velrelor.mini.crashreport.CrashReportingApplication;
import com.velrelor.mini.network.NetworkBroadcastReceiver;
import com.velrelor.mini.util.Log;
import com.mobosquare.sdk.subscription.SubscriptionApplication;
import com.albelio.backgroud.hd.R;

public class VelrelorMiniApplication extends CrashReportingApplication {

	protected static final String KEY_LOG_ENABLE = "LOG_ENABLE";
	private static final String TAG = VelrelorMiniApplication.class
			.getSimpleName();

	private static VelrelorMiniApplication sInstance;
	
	public static final String PREF_KEY_FILTER_SEXUAL = "filter_sexual";
	
	/**
	 * Returns null until onCreate has run, so any caller, such as ConfigManager's constructor,
	 * must run after application start-up.
	 */
	public static VelrelorMiniApplication getInstance() {
		return sInstance;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set right after super.onCreate so that everything run later in this method, and
		// afterwards, can reach the application through getInstance.
		sInstance = this;
		NetworkBroadcastReceiver.register(this);
		SubscriptionApplication.initSubscriptionSDK(this);

		Log.init(false);
		
		PSSCenter.onAppCreate(this);
	}

	@Override
	public void onTerminate() {
		// Balances the register call made in onCreate.
		NetworkBroadcastReceiver.unregister(this);
		super.onTerminate();
	}
	
	/**
	 * Reads the LOG_ENABLE boolean from the application's manifest meta-data. It yields true when
	 * the key is absent. It also yields true when the lookup throws, for example when there is no
	 * meta-data at all, so the getBoolean call on a null Bundle lands in the catch.
	 */
	protected boolean isLogEnable(Context context) {
		boolean logEnable = true;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			logEnable = ai.metaData.getBoolean(KEY_LOG_ENABLE, true);
		} catch (Exception e) {
			Log.w(TAG, "Could not find custom server url,use default one");
		}
		return logEnable;
	}
	
	/**
	 * True only for a debuggable build, tested by masking FLAG_DEBUGGABLE out of the application
	 * flags.
	 */
	protected boolean isLogEnable() {
		ApplicationInfo appInfo = getApplicationInfo();
		return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
	
	@Override
	public String getReportEmail() {
		return getString(R.string.report_email);
	}
	
	@Override
	public Bundle getCrashResources() {
		String version = getVersion();
		// getVersion returns null when the package lookup fails; substituting an empty string
		// makes the subject read "v" rather than "vnull".
		if (version == null) {
			version = "";
		}
		Bundle result = new Bundle();
		// The subject format gets the app name and "v" plus the version, so a versionName of "1.2"
		// is passed as "v1.2".
		result.putString("RES_EMAIL_SUBJECT", getString(
				R.string.crash_report_email_subject, getString(R.string.app_name), ("v" + version)));
		result.putString("RES_EMAIL_TEXT", getString(R.string.crash_report_email_text));
		result.putString("RES_DIALOG_TITLE", getString(R.string.crash_report_dialog_title));
		result.putString("RES_DIALOG_TEXT", getString(R.string.crash_report_dialog_text));
		result.putString("RES_BUTTON_REPORT",
				getString(R.string.crash_report_btn_report));
		result.putString("RES_BUTTON_CANCEL",
				getString(R.string.crash_report_btn_exit));
		result.putString("RES_BUTTON_RESTART", "");
		result.putInt("RES_DIALOG_ICON", R.drawable.icon);
		return result;
	}
	
	/**
	 * Looks up this package's own versionName, with no extra flags; returns null on
	 * NameNotFoundException.
	 */
	private String getVersion() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			return pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
