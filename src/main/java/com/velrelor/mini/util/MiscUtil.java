/*
 * Remembers a date in a private preferences file and tells whether now differs from it by day,
 * month or year. SetDateToNow stores the current day of month, month and year. Each check reads
 * its stored field, which is 0 until the first store, and compares it with the present. The checks
 * chain from day to month to year, so a change in a larger unit counts even when the smaller
 * fields match.
 */
package com.velrelor.mini.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

public class MiscUtil {
	private static final String KEY_SHARED_PREFERENCES = "MiscUtil";
	private static final String KEY_YEAR = "year";
	private static final String KEY_MONTH = "month";
	private static final String KEY_MONTHDAY = "monthday";

	public static Boolean isNewMonth(Context context) {
		Boolean res = false;
		Time time = new Time();
		time.setToNow();
		int month = time.month;
		SharedPreferences prefs = context.getSharedPreferences(
				KEY_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		int saveMonth = prefs.getInt(KEY_MONTH, 0);
		if (saveMonth != month) {
			res = true;
		} else {
			res = isNewYear(context);
		}
		return res;
	};

	public static Boolean isNewYear(Context context) {
		Boolean res = false;
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		SharedPreferences prefs = context.getSharedPreferences(
				KEY_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		int saveYear = prefs.getInt(KEY_YEAR, 0);
		if (saveYear != year) {
			res = true;
		}
		return res;
	};

	/**
	 * Example: stored 5 March, now 5 April. The days match, and isNewMonth returns true on the
	 * month. A saved 0 never equals a day of month, so this returns true before any store.
	 */
	public static Boolean isNewDay(Context context) {
		Boolean res = false;
		Time time = new Time();
		time.setToNow();
		int monthDay = time.monthDay;
		SharedPreferences prefs = context.getSharedPreferences(
				KEY_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		int saveMonthDay = prefs.getInt(KEY_MONTHDAY, 0);
		if (saveMonthDay != monthDay) {
			res = true;
		} else {
			/* same day of month, so it is a new day only if the month changed */
			res = isNewMonth(context);
		}
		return res;
	}

	public static void SetDateToNow(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				KEY_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		int month = time.month;
		int monthDay = time.monthDay;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_MONTHDAY, monthDay);
		editor.putInt(KEY_MONTH, month);
		editor.putInt(KEY_YEAR, year);
		editor.commit();
	}
}
