/*
 * Drives MainActivity through Robolectric to check what its tab bar and link handling load into
 * the shared static web view. The helpers start and loaded are also used by MainMenuTest. loaded
 * reads the last URL of the static MainActivity.mWebView, so it reflects whichever MainActivity
 * last set that field.
 */
package com.velrelor.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albelio.backgroud.hd.R;
import com.velrelor.client.util.IntentUtils;
import com.velrelor.mini.activities.MainActivity;
import com.velrelor.mini.activities.MoreApps;
import com.velrelor.mini.activities.PlayActivity;
import com.velrelor.mini.plugin.AbstractPluginView;
import com.velrelor.mini.util.TabHostUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start and resume and makes the activity visible, so the first tab's page
     * has already been requested when this returns.
     */
    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String loaded() {
        return shadowOf(MainActivity.mWebView).getLastLoadedUrl();
    }

    /**
     * Each tab is found by its title, which is set as the view tag inside the plugin parent
     * layout.
     */
    private static View tab(MainActivity main, String title) {
        return main.findViewById(R.id.PluginParentLayout).findViewWithTag(title);
    }

    /**
     * Returns the drawable resource that the tab image's background was built from, which is how
     * the tests tell the selected tab from the others.
     */
    private static int background(View tab) {
        return shadowOf(tab.findViewById(R.id.TabImageView).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tabsLoadTheirListsAndTopAppOpensMoreApps() {
        MainActivity main = start(new Intent());
        // A plain launch opens the Recent tab, and its URL carries the adult level followed by a
        // height parameter.
        assertEquals(TabHostUtil.getUrl(main, TabHostUtil.TAB_RECENT), loaded());
        assertTrue(loaded().startsWith("http://www.wallpapers.example/list?order=recent&level=adult&height="));

        tab(main, "Daily").performClick();
        assertEquals(TabHostUtil.getUrl(main, TabHostUtil.TAB_DAILY), loaded());
        // The selected tab shows one drawable and the unselected tabs show another. Clicking Daily
        // swaps them between Daily and Recent.
        assertEquals(com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_default_icon, background(tab(main, "Daily")));
        assertEquals(com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_down_start, background(tab(main, "Recent")));

        tab(main, "Categories").performClick();
        assertEquals(TabHostUtil.getUrl(main, TabHostUtil.TAB_CATEGORY), loaded());
        // The Categories URL keeps the same level and height parameters as the lists.
        assertTrue(loaded().contains("/categories?level=adult&height="));

        // TopApp starts MoreApps instead of loading a list, so the web view keeps the Categories
        // page.
        tab(main, "TopApp").performClick();
        assertEquals(MoreApps.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TabHostUtil.getUrl(main, TabHostUtil.TAB_CATEGORY), loaded());
    }

    @Test
    public void notificationActionOpensOnDaily() {
        // The daily-wallpaper notification action makes the activity open on the Daily tab instead
        // of Recent, with Daily marked as selected.
        MainActivity main = start(new Intent(IntentUtils.ACTION_NOTIFY_DAILY_WALLPAPER));
        assertEquals(TabHostUtil.getUrl(main, TabHostUtil.TAB_DAILY), loaded());
        assertEquals(com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_default_icon, background(tab(main, "Daily")));
    }

    @Test
    public void pageLinksOpenAWallpaperTheMarketOrLoadInPlace() {
        MainActivity main = start(new Intent());
        WebView webView = MainActivity.mWebView;
        WebViewClient client = shadowOf(webView).getWebViewClient();

        String wallpaper = "http://www.wallpapers.example/wallpaper/sea-1";
        // Returning true means the web view does not load the wallpaper page itself; PlayActivity
        // receives that URL in the play_url extra.
        assertTrue(client.shouldOverrideUrlLoading(webView, wallpaper));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(wallpaper, play.getStringExtra("play_url"));

        // A market link goes to the system as ACTION_VIEW with the same URI as its data.
        client.shouldOverrideUrlLoading(webView, "market://details?id=some.app");
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=some.app", market.getDataString());

        // Any other link stays in the web view and becomes the last loaded URL.
        client.shouldOverrideUrlLoading(webView, "http://www.wallpapers.example/list?page=2");
        assertEquals("http://www.wallpapers.example/list?page=2", loaded());
    }
}
