/*
 * Hosts the site's wallpaper lists in a WebView and picks the list from three parallel tables: a
 * tab title's position in TAB_TITLES selects its TabHostUtil tab in TAB_IDS and its sort order in
 * TAB_ORDERS. Tab taps, sort dialogs and incoming intents all set mTab or mQuery and then call
 * loadList, which builds the URL and loads it through PlayActivity.loadAnyUrl. The WebViewClient
 * keeps every link inside the app and sends single wallpapers to PlayActivity.
 */
package com.velrelor.mini.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easy.remove.ads.RemoveAdsUtil;
import com.velrelor.client.util.IntentUtils;
import com.velrelor.mini.menu.VelrelorMenu;
import com.velrelor.mini.plugin.AbstractPluginView;
import com.velrelor.mini.plugin.PluginOnClickListener;
import com.velrelor.mini.plugin.view.CategoriesView;
import com.velrelor.mini.plugin.view.DailyWallpaperView;
import com.velrelor.mini.plugin.view.PopularView;
import com.velrelor.mini.plugin.view.RandomView;
import com.velrelor.mini.plugin.view.RecentView;
import com.velrelor.mini.plugin.view.TopAppView;
import com.velrelor.mini.plugin.view.TopViewedView;
import com.velrelor.mini.util.AppUtils;
import com.velrelor.mini.util.RatingConfig;
import com.velrelor.mini.util.SettingUtil;
import com.velrelor.mini.util.TabHostUtil;
import com.velrelor.mini.view.CategorySortDialog;
import com.velrelor.mini.view.SearchSortDialog;
import com.velrelor.mini.view.SortDialog;
import com.albelio.backgroud.hd.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The site's lists in a WebView under the row of tabs, with the options menu to sort, search and
 * reach the other screens.
 */
public class MainActivity extends BaseAnimActivity implements PluginOnClickListener,
		SortDialog.OnSortOrderClickListener, CategorySortDialog.OnCategorySortOrderClickListener,
		SearchSortDialog.OnSearchSortOrderClickListener {

	public static WebView mWebView;
	public static boolean sIsShowNewmark;

	/**
	 * A link whose path starts with this shows one wallpaper, in PlayActivity.
	 */
	public static final String WALLPAPER_PATH = "/wallpaper/";

	/**
	 * Parallel to TAB_IDS and TAB_ORDERS, with Recent at position 0, Popular at 1, Categories at 2
	 * and so on, so the three arrays must keep the same order and length.
	 */
	private static final List<String> TAB_TITLES = Arrays.asList(RecentView.PLUGIN_TITLE,
			PopularView.PLUGIN_TITLE, CategoriesView.PLUGIN_TITLE, DailyWallpaperView.PLUGIN_TITLE,
			RandomView.PLUGIN_TITLE, TopViewedView.PLUGIN_TITLE);
	private static final int[] TAB_IDS = { TabHostUtil.TAB_RECENT, TabHostUtil.TAB_POPULAR,
			TabHostUtil.TAB_CATEGORY, TabHostUtil.TAB_DAILY, TabHostUtil.TAB_RANDOM,
			TabHostUtil.TAB_TOP_VIEWED };
	/**
	 * The order of each tab's list, 0 for the tabs that are not thumbnail lists; search results
	 * are sorted with the same orders.
	 */
	private static final int[] TAB_ORDERS = { R.string.url_order_recent,
			R.string.url_order_popular, 0, 0, R.string.url_order_random,
			R.string.url_order_top_viewed };

	private static final int[] MENU_ITEMS = { VelrelorMenu.MENU_INDEX_SORT,
			VelrelorMenu.MENU_INDEX_CATEGORY_SORT, VelrelorMenu.MENU_INDEX_SEARCH,
			VelrelorMenu.MENU_INDEX_SETTINGS, VelrelorMenu.MENU_INDEX_FEEDBACK,
			VelrelorMenu.MENU_INDEX_RATEAPP, VelrelorMenu.MENU_INDEX_MORE_APP,
			VelrelorMenu.MENU_INDEX_MOBILE_SITE };

	/**
	 * Filled in onCreate from the plugin layout's children; highlight walks it to press one tab
	 * and release the rest.
	 */
	private final ArrayList<AbstractPluginView> mPluginViews = new ArrayList<AbstractPluginView>();
	/**
	 * The list on show: the TabHostUtil tab, or the search for mQuery (sorted by mSearchOrder)
	 * while mQuery is not null.
	 */
	private int mTab;
	private String mQuery;
	private String mSearchOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_main);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(mWebViewClient);

		ViewGroup plugins = (ViewGroup) findViewById(R.id.PluginParentLayout);
		for (int i = 0; i < plugins.getChildCount(); i++) {
			AbstractPluginView view = (AbstractPluginView) plugins.getChildAt(i);
			view.setPluginOnClickListener(this);
			mPluginViews.add(view);
		}

		RatingConfig.checkShowRateDiaog(this);
		RemoveAdsUtil.ShowRemoveAdsDialog(this);
		// Runs last because it highlights tabs and loads a page, which needs mPluginViews filled
		// and mWebView set up.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent rather than the one that
		// created the activity.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			mQuery = intent.getStringExtra(SearchManager.QUERY);
			// A new search starts unsorted; a later choice in SearchSortDialog fills mSearchOrder
			// with an order parameter.
			mSearchOrder = "";
			highlight("");
			loadList();
		} else if (IntentUtils.ACTION_NOTIFY_DAILY_WALLPAPER.equals(intent.getAction())) {
			onClick(DailyWallpaperView.PLUGIN_TITLE);
		} else {
			onClick(RecentView.PLUGIN_TITLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one change of the family filter gives exactly
		// one reload, not one per resume.
		if (SettingUtil.isFamilyFilterChanged(this)) {
			SettingUtil.setFamilyFilterChanged(this, false);
			loadList();
		}
	}

	/**
	 * A tap on a tab: TopApp opens More apps, any other tab shows its list.
	 */
	public void onClick(String title) {
		if (TopAppView.PLUGIN_TITLE.equals(title)) {
			new SettingUtil(this).gotoMoreAPP(this);
			return;
		}
		highlight(title);
		// The title must be one of TAB_TITLES here; Popular's title, for example, is at index 1
		// and yields TAB_POPULAR. Any other title makes indexOf return -1 and the array lookup
		// throw.
		mTab = TAB_IDS[TAB_TITLES.indexOf(title)];
		mQuery = null;
		loadList();
	}

	private void highlight(String title) {
		for (AbstractPluginView view : mPluginViews) {
			if (view.available(title)) {
				view.setPressedBg();
			} else {
				view.setDefaultBg();
			}
		}
	}

	private void loadList() {
		String url;
		if (mQuery == null) {
			url = TabHostUtil.getUrl(this, mTab);
		} else {
			// Example: the query red car with Random chosen becomes red%20car followed by & and
			// the url_order_random text.
			url = TabHostUtil.getSearchUrl(this, Uri.encode(mQuery) + mSearchOrder);
		}
		PlayActivity.loadAnyUrl(this, mWebView, url);
	}

	private static int indexOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * True for any search and for a tab whose TAB_ORDERS entry is not 0. TAB_CATEGORY sits at
	 * index 2 with order 0, so it gives false; a tab value missing from TAB_IDS gives index -1 and
	 * also false.
	 */
	private boolean isThumbnailList() {
		int index = indexOf(TAB_IDS, mTab);
		return mQuery != null || (index >= 0 && TAB_ORDERS[index] != 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int item : MENU_ITEMS) {
			VelrelorMenu.addMenu(item, menu);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Sort stays hidden on Categories and Daily, whose TAB_ORDERS entries are 0.
		VelrelorMenu.showMenu(VelrelorMenu.MENU_INDEX_SORT, menu, isThumbnailList());
		VelrelorMenu.showMenu(VelrelorMenu.MENU_INDEX_CATEGORY_SORT, menu, mQuery == null
				&& (mTab == TabHostUtil.TAB_CATEGORY || mTab == TabHostUtil.TAB_CATEGORY_AZ));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case VelrelorMenu.MENU_INDEX_SORT:
			if (mQuery != null) {
				new SearchSortDialog(this, this).show();
			} else {
				// indexOf is never -1 here, because this item shows only when isThumbnailList
				// holds, and with no search that requires mTab to be in TAB_IDS.
				new SortDialog(this, this, TAB_TITLES.get(indexOf(TAB_IDS, mTab))).show();
			}
			return true;
		case VelrelorMenu.MENU_INDEX_CATEGORY_SORT:
			// The dialog gets the position of mTab among the category sort values, or -1 when mTab
			// is not one of them.
			new CategorySortDialog(this, this, indexOf(
					getResources().getIntArray(R.array.category_sort_by_value), mTab)).show();
			return true;
		case VelrelorMenu.MENU_INDEX_SEARCH:
			return onSearchRequested();
		default:
			// The remaining items go to VelrelorMenu; the last argument is true while a search is
			// on show.
			return VelrelorMenu.onOptionsItemSelected(item, this, null, null, mQuery != null);
		}
	}

	public void onSortOrderClick(SortDialog dialog, String sortOrder, String value) {
		// sortOrder is a tab's title, so picking an order switches to that tab just as a tap on it
		// would.
		onClick(sortOrder);
	}

	public void onCategorySortOrderClick(CategorySortDialog dialog, String sortOrder, int value) {
		// The value is taken as the tab itself; mQuery needs no clearing because this dialog is
		// offered only when no search is on.
		mTab = value;
		loadList();
	}

	public void onSearchSortOrderClick(SearchSortDialog dialog, String sortOrder, String value) {
		// The value must be a title whose TAB_ORDERS entry is not 0, since getString cannot look
		// up id 0; Popular, for instance, gives & plus the url_order_popular text.
		mSearchOrder = "&" + getString(TAB_ORDERS[TAB_TITLES.indexOf(value)]);
		loadList();
	}

	private final WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Example: a link whose path is /wallpaper/1 opens PlayActivity with the whole link as
			// play_url, and a link starting with market goes out through openBrowser.
			String path = Uri.parse(url).getPath();
			if (url.startsWith("market") || url.startsWith("https://play.google.com")) {
				AppUtils.openBrowser(MainActivity.this, url);
			} else if (path != null && path.startsWith(WALLPAPER_PATH)) {
				Intent intent = new Intent(MainActivity.this, PlayActivity.class);
				intent.putExtra("play_url", url);
				startActivity(intent);
			} else {
				PlayActivity.loadAnyUrl(MainActivity.this, view, url);
			}
			// Returning true in every case stops the WebView from loading the link on its own.
			return true;
		}
	};
}
