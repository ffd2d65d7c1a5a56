/*
 * Detects whether the installed version code is newer than the one last recorded in the default
 * preferences, and records the new code when it is.
 */
package com.velrelor.mini.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class UpdateUtil {

	private static final String APP_VERSION_CODE = "app_version_code";
    
	/**
	 * A missing record reads as -1, so the first call stores the code and returns true. Example:
	 * stored 12 and installed 13 returns true and stores 13, so the next call returns false. A
	 * lower code never overwrites the stored one.
	 */
	public static boolean isAppUpdated(Context context) {
		int defualtVersionCode = getDefaultVersionCode(context);
		int nowAppVersionCode = getAppVerionCode(context);
		if (-1 == defualtVersionCode) {
			saveDefaultVersionCode(context, nowAppVersionCode);
			return true;
		} else {
			if (nowAppVersionCode > defualtVersionCode) {
				saveDefaultVersionCode(context, nowAppVersionCode);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Reads versionCode from the PackageManager entry for this app's own package.
	 */
	public static int getAppVerionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi.versionCode;
	}

	private static int getDefaultVersionCode(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPreferences.getInt(APP_VERSION_CODE, -1);
	}

	private static void saveDefaultVersionCode(Context context, int versionCode) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		sharedPreferences.edit().putInt(APP_VERSION_CODE, versionCode).commit();
	}

}
