/*
 * Builds, shows or hides, and dispatches the options-menu items. Every item is keyed by a
 * MENU_INDEX constant, which also serves as its item id. addMenu adds one item with a title and
 * icon for a given constant. showMenu finds an item by that id and toggles its visibility.
 * onOptionsItemSelected switches on the chosen item's id and acts only for feedback, mobile site,
 * settings, rating and more apps; every other id falls through with no action. The class also
 * declares string keys for a category, a search state, an option and an order text.
 */
package com.velrelor.mini.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import com.velrelor.mini.activities.MainActivity;
import com.velrelor.mini.activities.SettingActivity;
import com.velrelor.mini.util.SettingUtil;
import com.albelio.backgroud.hd.R;

import java.io.File;

public class VelrelorMenu {

	public static final String KEY_CATEGRORY = "key_category";
	public static final String KEY_IS_SEARCH = "key_is_search"; // true: is searching
	public static final String KEY_OPTION = "key_option";
	public static final String KEY_ORDER_TEXT = "key_order_text";

	public final static String ACTION_SORT = "com.velrelor.mini.menu.VelrelorMenu.ACTION_SOFT";

	/**
	 * These values are used both as item ids and as switch cases, so they must stay distinct for
	 * findItem and onOptionsItemSelected to match the right item.
	 */
	public static final int MENU_INDEX_CATEGORY_SORT = 0;
	public static final int MENU_INDEX_SORT = 1;
	public static final int MENU_INDEX_ADD = 2;
	public static final int MENU_INDEX_SEARCH = 3;
	public static final int MENU_INDEX_ABOUT = 4;
	public static final int MENU_INDEX_FEEDBACK = 5;
	public static final int MENU_INDEX_SETTINGS = 6;
	public static final int MENU_INDEX_RATEAPP = 7;
	public static final int MENU_INDEX_SETAS = 8;
	public static final int MENU_INDEX_SAVE = 9;
	public static final int MENU_INDEX_SHARE = 10;
	public static final int MENU_INDEX_MOBILE_SITE = 11;
	public static final int MENU_INDEX_MORE_APP = 12;

	/**
	 * Every item goes into group 0 with order 0, so items keep the order in which addMenu is
	 * called. Returns null for any index without a case, such as MENU_INDEX_ADD (2) or a value
	 * outside 0 to 12, so callers must check the result before chaining on it.
	 */
	public static MenuItem addMenu(int menuIndex, Menu menu) {
		MenuItem menuItem = null;
		switch (menuIndex) {
		case MENU_INDEX_CATEGORY_SORT:
			// Both sort entries share one title and icon but have different ids, so a screen can
			// add either one and handle it apart from the other.
			menuItem = menu
					.add(0, MENU_INDEX_CATEGORY_SORT, 0, R.string.menu_sort)
					.setIcon(R.drawable.ic_menu_sort);
			break;
		case MENU_INDEX_SORT:
			menuItem = menu
					.add(0, MENU_INDEX_SORT, 0, R.string.menu_sort).setIcon(
							R.drawable.ic_menu_sort);
			break;
		case MENU_INDEX_SEARCH:
			menuItem = menu
					.add(0, MENU_INDEX_SEARCH, 0, R.string.menu_search)
					.setIcon(android.R.drawable.ic_menu_search);
			break;
		case MENU_INDEX_ABOUT:
			menuItem = menu
					.add(0, MENU_INDEX_ABOUT, 0, R.string.menu_about)
					.setIcon(android.R.drawable.ic_menu_info_details);
			break;
		case MENU_INDEX_FEEDBACK:
			menuItem = menu.add(0, MENU_INDEX_FEEDBACK, 0,
					R.string.menu_feedback).setIcon(R.drawable.ic_menu_feedback);
			break;
		case MENU_INDEX_SETTINGS:
			menuItem = menu.add(0, MENU_INDEX_SETTINGS, 0,
					R.string.menu_settings).setIcon(
							R.drawable.ic_menu_settings);
			break;
		case MENU_INDEX_RATEAPP:
			menuItem = menu.add(0, MENU_INDEX_RATEAPP, 0,
					R.string.menu_rate_app).setIcon(R.drawable.ic_ratiing);
			break;
		case MENU_INDEX_SETAS:
			menuItem = menu.add(0, MENU_INDEX_SETAS, 0,
					R.string.menu_set_background).setIcon(
					android.R.drawable.ic_menu_set_as);
			break;
		case MENU_INDEX_SAVE:
			menuItem = menu.add(0, MENU_INDEX_SAVE, 0, R.string.menu_save)
					.setIcon(android.R.drawable.ic_menu_save);
			break;
		case MENU_INDEX_SHARE:
			menuItem = menu.add(0, MENU_INDEX_SHARE, 0, R.string.menu_share)
					.setIcon(android.R.drawable.ic_menu_share);
			break;
		case MENU_INDEX_MOBILE_SITE:
			// Reuses the feedback icon, so these two items differ only in title and id.
			menuItem = menu.add(0, MENU_INDEX_MOBILE_SITE, 0,
					R.string.menu_mobile_site).setIcon(R.drawable.ic_menu_feedback);
			break;
		case MENU_INDEX_MORE_APP:
			int topappMenuIconId;
			// The icon is chosen from the static flag at the moment the item is added; changing
			// the flag later does not update an item already in the menu.
			if (MainActivity.sIsShowNewmark)
				topappMenuIconId = R.drawable.menu_more_app_newmark;
			else
				topappMenuIconId = R.drawable.menu_more_app;
			menuItem = menu.add(0, MENU_INDEX_MORE_APP, 0,
					R.string.menu_more_apps).setIcon(
							topappMenuIconId);
			break;
		}
		return menuItem;
	}

	/**
	 * No exception is thrown when the item was never added or the index has no case; the call
	 * simply changes nothing.
	 */
	public static void showMenu(int menuIndex, Menu menu, boolean show) {
		switch (menuIndex) {
		case MENU_INDEX_CATEGORY_SORT: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_CATEGORY_SORT);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_SORT: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_SORT);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_SEARCH: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_SEARCH);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_ABOUT: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_ABOUT);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_FEEDBACK: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_FEEDBACK);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_SETTINGS: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_SETTINGS);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_RATEAPP: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_RATEAPP);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_SETAS: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_SETAS);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_SAVE: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_SAVE);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_SHARE: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_SHARE);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_MOBILE_SITE: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_MOBILE_SITE);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		case MENU_INDEX_MORE_APP: {
			MenuItem menuItem = menu.findItem(MENU_INDEX_MORE_APP);
			if (menuItem != null)
				menuItem.setVisible(show);
			break;
		}
		}
	}

	/**
	 * Always returns true, including for ids with no case, which tells Android the selection was
	 * handled. The object, category and isSearch parameters are not read here.
	 */
	public static boolean onOptionsItemSelected(MenuItem item, Context context,
			Object object, String category, boolean isSearch) {
		switch (item.getItemId()) {
		case MENU_INDEX_CATEGORY_SORT: {
			break;
		}
		case MENU_INDEX_SORT: {
			break;
		}
		case MENU_INDEX_ABOUT: {
			break;
		}
		case MENU_INDEX_FEEDBACK: {
			// Each action builds a fresh SettingUtil on the given context; nothing is kept between
			// selections.
			new SettingUtil(context).feedBack();
			break;
		}
		case MENU_INDEX_MOBILE_SITE: {
			new SettingUtil(context).gotoMobleSite();
			break;
		}
		case MENU_INDEX_SETTINGS: {
			SettingActivity.show(context);
			break;
		}
		case MENU_INDEX_RATEAPP: {
			doRating(context);
			break;
		}
		case MENU_INDEX_SETAS: {
			break;
		}
		case MENU_INDEX_SAVE: {
			break;
		}
		case MENU_INDEX_SHARE: {
			break;
		}
		case MENU_INDEX_SEARCH:
			break;
		case MENU_INDEX_MORE_APP: {
			// Unlike the other SettingUtil calls, gotoMoreAPP also receives the context as an
			// argument.
			new SettingUtil(context).gotoMoreAPP(context);
		}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Builds a view intent whose URI carries this app's package name as the id query parameter.
	 * Only the first startActivity is guarded. If the fallback also finds no activity, its
	 * ActivityNotFoundException reaches the caller.
	 */
	public static void doRating(Context context) {
		final String pkg = context.getPackageName();
		Uri uri;
		try {
			uri = Uri.parse("market://details?id=" + pkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);

		} catch (ActivityNotFoundException e) {
			// no market app installed, fall back to the web store
			uri = Uri.parse("https://market.android.com/details?id=" + pkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing VelrelorMenu object. Its fields are
	 * package-private.
	 */
	public class MenuSaveWallpaper {
		/**
		 * Stores the bitmap reference as given; the bitmap is not copied, so later changes to it
		 * show through this object.
		 */
		public MenuSaveWallpaper(String title, int wallpaperId,
				Bitmap wallpaper) {
			mtitle = title;
			mwallpaperId = wallpaperId;
			mwallpaper = wallpaper;
		}

		int mwallpaperId;
		String mtitle;
		Bitmap mwallpaper;
	}

	/**
	 * Non-static inner class with public fields, built through an enclosing VelrelorMenu instance.
	 */
	public class MenuSetAs {
		/**
		 * Keeps the given File reference as is; nothing checks that the file exists.
		 */
		public MenuSetAs(String title, File wallpaperFile) {
			mtitle = title;
			mwallpaperFile = wallpaperFile;
		}

		public String mtitle;
		public File mwallpaperFile;
	}
}
