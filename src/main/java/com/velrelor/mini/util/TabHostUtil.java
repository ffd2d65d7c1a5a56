/*
 * Builds the request URLs for the app's content tabs and for search from server and path string
 * resources. Both builders append a level parameter chosen by the family filter setting in
 * SettingUtil, and getUrl also appends the screen height in pixels. The TAB_ constants are the ids
 * that getUrl switches on.
 */
package com.velrelor.mini.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.albelio.backgroud.hd.R;

public class TabHostUtil {

    private static final String AND = "&";
    private static final String QUESTION = "?";

    private static final String HEIGHT = "height=";

    public static final int TAB_RECENT = 1;
    public static final int TAB_POPULAR = 2;
    public static final int TAB_CATEGORY = 3;
    public static final int TAB_TOP_APPS = 4;
    public static final int TAB_SEARCH = 5;
    public static final int TAB_DAILY = 6;
    public static final int TAB_RANDOM = 7;
    public static final int TAB_TOP_VIEWED = 8;
    public static final int TAB_CATEGORY_AZ = 9;

    public static String getUrl(Context context, int tabId) {
        String ip = context.getString(R.string.url_ip);
        String urlHome = context.getString(R.string.url_home);
        String url = null;
        // The order tabs share url_home plus an order suffix, while the daily tab and the two
        // category tabs use their own paths. TAB_TOP_APPS and TAB_SEARCH have no case here.
        switch (tabId) {
            case TAB_RECENT:
                url = ip + urlHome + context.getString(R.string.url_order_recent);
                break;
            case TAB_POPULAR:
                url = ip + urlHome + context.getString(R.string.url_order_popular);
                break;
            case TAB_DAILY:
                url = ip + context.getString(R.string.url_daily);
                break;
            case TAB_TOP_VIEWED:
                url = ip + urlHome + context.getString(R.string.url_order_top_viewed);
                break;
            case TAB_RANDOM:
                url = ip + urlHome + context.getString(R.string.url_order_random);
                break;
            case TAB_CATEGORY_AZ:
                url = ip + context.getString(R.string.url_categories_az);
                break;
            case TAB_CATEGORY:
                url = ip + context.getString(R.string.url_categories);
                break;
            default:
                break;
        }

        String level;
        if (SettingUtil.getEnableFamilyFilter(context)) {
            level = context.getString(R.string.url_child);
        } else {
            level = context.getString(R.string.url_adult);
        }
        // Category URLs add the level with ?, and the others add it with &. Example: TAB_CATEGORY
        // with the filter on and a display 1920 pixels high gives ip + url_categories + ?url_child
        // + &height=1920.
        if (TAB_CATEGORY == tabId || TAB_CATEGORY_AZ == tabId) {
            url += QUESTION + level;
        } else {
            url += AND + level;
        }
        url += AND + HEIGHT + getScreenHeight(context);
        return url;
    }

    /**
     * Display.getHeight gives the current height in pixels, which changes when the screen rotates.
     */
    private static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * The query is appended right after url_search as given, then the level with &. Unlike getUrl,
     * no height is added.
     */
    public static String getSearchUrl(Context context, String query) {
        String ip = context.getString(R.string.url_ip);

        String url = ip + context.getString(R.string.url_search) + query;

        String level;
        if (SettingUtil.getEnableFamilyFilter(context)) {
            level = context.getString(R.string.url_child);
        } else {
            level = context.getString(R.string.url_adult);
        }
        url += AND + level;
        return url;
    }

}
