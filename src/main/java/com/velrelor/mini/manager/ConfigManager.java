/*
 * Keeps two boolean flags in a private shared-preferences file, reached through a lazily created
 * singleton. Each getter reads its key with a default of false, so on a fresh install both flags
 * read false. Each setter writes through commit, which stores the value synchronously before
 * returning. All four accessors go through the same preferences file.
 */
package com.velrelor.mini.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrelor.mini.main.VelrelorMiniApplication;

public class ConfigManager {
	private static ConfigManager sInstance;
	
	private static final boolean DEFAULT_UPATE_CATEGORY_ICONS = false;
	private static final boolean DEFAULT_HAS_CLEAN_ERROR_LIST_CACHED_FILES = false;

	private static final String KEY_HAS_UPDATE_CATEGORY_ICONS = "keyHasUpdateCategoryIcons";
	private static final String KEY_HAS_CLEAN_ERROR_LIST_CACHED_FILES = "keyHasCleanErrorListCachedFiles";

	private Context mContext = null;

	private final String PREFERENCE_XML_NAME = "WallpaperPref.xml";

	private ConfigManager() {
		// Takes the Application instance, so the first getInstance call must come after
		// VelrelorMiniApplication.onCreate. Otherwise mContext stays null and every accessor throws.
		mContext = VelrelorMiniApplication.getInstance();
	}

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static ConfigManager getInstance() {
		if (sInstance == null) {
			sInstance = new ConfigManager();
		}

		return sInstance;
	}

	/**
	 * Fetches the preferences by name on each access instead of caching them; the name passed is
	 * "WallpaperPref.xml", so all keys share that one file.
	 */
	private SharedPreferences getConfigSharedPreferences() {
		return mContext.getSharedPreferences(
				PREFERENCE_XML_NAME, Context.MODE_PRIVATE);
	}
	
	public boolean hasUpdateCategoryIcons() {
		return getConfigSharedPreferences().getBoolean(KEY_HAS_UPDATE_CATEGORY_ICONS,
				DEFAULT_UPATE_CATEGORY_ICONS);
	}

	public void setUpdateCategoryIcons(boolean hasUpdate) {
		// commit blocks until the write is stored, so a read made right after this call sees the
		// new value.
		getConfigSharedPreferences().edit()
				.putBoolean(KEY_HAS_UPDATE_CATEGORY_ICONS, hasUpdate).commit();
	}

	public boolean hasCleanErrorListCachedFiles() {
		return getConfigSharedPreferences().getBoolean(
				KEY_HAS_CLEAN_ERROR_LIST_CACHED_FILES,
				DEFAULT_HAS_CLEAN_ERROR_LIST_CACHED_FILES);
	}

	public void setHasCleanErrorListCachedFiles(boolean hasClean) {
		getConfigSharedPreferences()
				.edit()
				.putBoolean(KEY_HAS_CLEAN_ERROR_LIST_CACHED_FILES, hasClean)
				.commit();
	}
}
