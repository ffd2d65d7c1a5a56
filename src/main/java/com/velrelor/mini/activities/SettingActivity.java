/*
 * Settings screen built from the settings XML resource. Action entries (rate, contact, clear
 * cache, more apps, about) send clicks to SettingUtil through onPreferenceClick. The family-filter
 * and daily-wallpaper checkboxes send their new values through onPreferenceChange into SettingUtil
 * and DailyWallpaperConfig. Each init method must run after addPreferencesFromResource, because it
 * looks up its preference by key and would get null before then.
 */
package com.velrelor.mini.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.velrelor.mini.dailywallpaper.DailyWallpaperConfig;
import com.velrelor.mini.util.SettingUtil;
import com.velrelor.client.util.Constant;
import com.flurry.android.FlurryAgent;
import com.albelio.backgroud.hd.R;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private static final String TAG = SettingActivity.class.getSimpleName();
	/**
	 * Preference keys; each must match a key in the settings XML, or findPreference returns null
	 * and the matching init method throws.
	 */
	private static final String KEY_GRID_COLUMN_NUM 	= "list_preference_grid_column_num";
	private static final String KEY_CLEAR_CACHE 		= "key_clear_cache";
	private static final String KEY_CONTACT_US	 		= "key_contact_us";
	private static final String KEY_RATE_US     		= "key_rate_us";
	private static final String KEY_FEEDBACK    		= "key_feedback";
	private static final String KEY_FILTER_SEXUAL   	= "filter_sexual";
	private static final String KEY_MORE_APP    		= "key_more_apps";
	private static final String KEY_ABOUT_US    		= "about_us";
	private static final String KEY_DAILY_WALLPAPER 	= "key_daily_wallpaper";
	
	public static final String RATE_US 					= "Rate us";
	public static final String CONTACT_US				= "Contact us";
	public static final String FEEDBACK     			= "Feedback";
	private Preference prefRateUS;
	private Preference prefContactUS;
	private Preference prefFeedBack;
	private Preference preferenceMoreApp;
	private Preference preferenceAboutUs;
	private Preference prefClearCache;
	
	private ListPreference listPreferenceGridColumnNum;
	private CheckBoxPreference checkBoxPreferenceFamilyFilter;
	private CheckBoxPreference checkBoxPreferenceEnaleDailyWallpaper;
	
	private SettingUtil mSettingUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the preferences are wired, because the click handlers call into it.
		mSettingUtil = new SettingUtil(this);
		addPreferencesFromResource(R.xml.settings);
		initrateUS();
        initContactsUS();
		initClearCache();
		initEnableFamilyFilter();
		initMoreApp();
		initAboutUs();
		initEnableDailyWallpaper();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Constant.FLURRY_ANALYTICS_ID);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	private void initrateUS() {
		prefRateUS = findPreference(KEY_RATE_US);
		prefRateUS.setOnPreferenceClickListener(this);
	}
	
	private void initContactsUS() {
		prefContactUS = findPreference(KEY_CONTACT_US);
		prefContactUS.setOnPreferenceClickListener(this);
	}
	
	private void initFeedback() {
		prefFeedBack = findPreference(KEY_FEEDBACK);
		prefFeedBack.setOnPreferenceClickListener(this);
	}
	
	private void initClearCache() {
		prefClearCache = findPreference(KEY_CLEAR_CACHE);
		prefClearCache.setOnPreferenceClickListener(this);
	}
	
	private void initMoreApp() {
		preferenceMoreApp = findPreference(KEY_MORE_APP);
		preferenceMoreApp.setOnPreferenceClickListener(this);
	}
	
	private void initAboutUs() {
		preferenceAboutUs = findPreference(KEY_ABOUT_US);
		preferenceAboutUs.setOnPreferenceClickListener(this);
	}
	
	
	private void initEnableFamilyFilter() {
		checkBoxPreferenceFamilyFilter = (CheckBoxPreference)findPreference(KEY_FILTER_SEXUAL);
		checkBoxPreferenceFamilyFilter.setOnPreferenceChangeListener(this);
	}
	
	private void initEnableDailyWallpaper() {
		checkBoxPreferenceEnaleDailyWallpaper = (CheckBoxPreference)findPreference(KEY_DAILY_WALLPAPER);
		checkBoxPreferenceEnaleDailyWallpaper.setOnPreferenceChangeListener(this);
	}

	/**
	 * Starts the settings screen from any context and rejects a null one with
	 * IllegalArgumentException.
	 */
	public static final void show(Context context) {
		if(context == null) {
			throw new IllegalArgumentException("context may not be null.");
		}
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if (KEY_RATE_US.equals(key)) {
			mSettingUtil.rateUs();
		}else if (KEY_CONTACT_US.equals(key)) {
			mSettingUtil.contactUs();
		}else if (KEY_FEEDBACK.equals(key)) {
			mSettingUtil.gotoMobleSite();
		}else if (KEY_CLEAR_CACHE.equals(key)) {
			mSettingUtil.clearCache();
		}else if (KEY_MORE_APP.equals(key)) {
			mSettingUtil.gotoMoreAPP(this);
		}else if (KEY_ABOUT_US.equals(key)) {
			mSettingUtil.gotoAboutUs(this);
		}
		
		return false;
	}

	@Override
	public void finish() {
		// Uses the same slide-out animation for both the entering and exiting screen when settings
		// close.
		overridePendingTransition(R.anim.push_left_out, R.anim.push_left_out);
		super.finish();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		if (key.equals(KEY_FILTER_SEXUAL)) {
			boolean checked = (Boolean) newValue;
			// The old value is read before saving so that the changed flag is raised only on a
			// real toggle; re-saving the same value leaves it alone.
			boolean preValue = SettingUtil.getEnableFamilyFilter(this);
            SettingUtil.setEnableFamilyFilter(this, checked);
            if (preValue != checked) {
            	SettingUtil.setFamilyFilterChanged(this, true);
            }
		} else if (key.equals(KEY_GRID_COLUMN_NUM)) {
			// The list entry's value arrives as a string, so it is parsed to an int before being
			// saved as the column count.
			int columnNum = Integer.parseInt((String)newValue);
			SettingUtil.saveDisplayColumnNum(this, columnNum);
		} else if (key.equals(KEY_DAILY_WALLPAPER)) {
			boolean isEnable = (Boolean) newValue;
			DailyWallpaperConfig.saveDailyWallpapersStatet(this, isEnable);
		}
		
		return true;
	}
}
