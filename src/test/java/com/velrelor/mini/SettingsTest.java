/*
 * Checks where MainActivity's menu and SettingActivity's preferences lead: the intents they start,
 * the settings they switch on, the About, More apps and mobile-site screens, and the
 * cache-clearing confirmation. Each test opens the main screen first. selectMenu returns the
 * intent that a menu item starts, and open builds that activity after checking its class.
 */
package com.velrelor.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.albelio.backgroud.hd.R;
import com.velrelor.mini.activities.AboutUs;
import com.velrelor.mini.activities.MainActivity;
import com.velrelor.mini.activities.MoreApps;
import com.velrelor.mini.activities.SettingActivity;
import com.velrelor.mini.dailywallpaper.DailyWallpaperConfig;
import com.velrelor.mini.menu.VelrelorMenu;
import com.velrelor.mini.mobosite.MobileSiteActivity;
import com.velrelor.mini.mobosite.ShortLaunchHelper;
import com.velrelor.mini.util.SettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        // A new main screen for each test also sets the static web view that the cache test
        // replaces.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent selectMenu(int item) {
        // Only onCreateOptionsMenu runs here, which is enough to select an item, since visibility
        // is not checked.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(item);
        assertTrue(main.onOptionsItemSelected(menuItem));
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the intent names a different activity class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Finds the preference with the given key by scanning the list, clicks it, and returns the
     * activity it started, or null if it started none; an unknown key fails the test.
     */
    private static Intent click(SettingActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
                return shadowOf(settings).getNextStartedActivity();
            }
        }
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void settingsItemsDoTheirJobs() {
        SettingActivity settings = open(SettingActivity.class, selectMenu(VelrelorMenu.MENU_INDEX_SETTINGS));
        // Rate us opens the market page for the app's own package.
        assertEquals("market://details?id=com.albelio.backgroud.hd", click(settings, "key_rate_us").getDataString());

        // Contact us starts a chooser wrapping an email intent whose first recipient is the
        // report_email string.
        Intent contact = click(settings, "key_contact_us").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.report_email), contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // These two rows start nothing; each switches a stored setting on, and the setting reads
        // back as true.
        click(settings, "filter_sexual");
        assertTrue(SettingUtil.getEnableFamilyFilter(settings));
        click(settings, "key_daily_wallpaper");
        assertTrue(DailyWallpaperConfig.hasEnableDailyWallpaper(settings));

        assertEquals(MoreApps.class.getName(), click(settings, "key_more_apps").getComponent().getClassName());

        // About shows the app name in its description, text on features and updates, and version
        // 1.0.
        AboutUs about = open(AboutUs.class, click(settings, "about_us"));
        assertEquals(about.getString(R.string.about_des, "Backgrounds HD"), text(about, R.id.AboutDescTextView));
        assertTrue(text(about, R.id.features).contains("high quality wallpapers"));
        assertTrue(text(about, R.id.update).contains("Optimize loading speed"));
        assertEquals("Current version : 1.0", text(about, R.id.CurrentVersionTextView));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clearCacheAsksThenClearsTheMainScreensCache() throws Exception {
        final Thread[] clearedOn = new Thread[1];
        // The static web view of the main screen is replaced by one that records which thread
        // clears its cache.
        MainActivity.mWebView = new WebView(main) {
            @Override
            public void clearCache(boolean includeDiskFiles) {
                clearedOn[0] = Thread.currentThread();
                super.clearCache(includeDiskFiles);
            }
        };
        SettingActivity settings = open(SettingActivity.class, selectMenu(VelrelorMenu.MENU_INDEX_SETTINGS));
        click(settings, "key_clear_cache");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.clear_cache_warning), shadowOf(confirm).getTitle().toString());
        // Confirming clears the cache and then shows a success toast, which is polled for up to
        // about 5 seconds.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(settings.getString(R.string.clear_cache_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(MainActivity.mWebView).wasClearCacheCalled());
        assertTrue(shadowOf(MainActivity.mWebView).didClearCacheIncludeDiskFiles());
        // The clear must include disk files and run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), clearedOn[0]);
    }

    @Test
    public void moreAppsFromTheMenuLoadsTheTopAppsPage() {
        // More apps from the menu loads the showcase page with this app's package and a theme
        // parameter.
        MoreApps moreApps = open(MoreApps.class, selectMenu(VelrelorMenu.MENU_INDEX_MORE_APP));
        assertEquals("http://www.appshowcase.example/?currentpn=com.albelio.backgroud.hd&theme=blue",
                shadowOf((WebView) moreApps.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void menuOpensFeedbackFormMobileSiteAndMarket() {
        // Feedback opens a form link, the mobile site item opens the constant URL, and rate opens
        // the market page for this package.
        assertTrue(selectMenu(VelrelorMenu.MENU_INDEX_FEEDBACK).getDataString().contains("viewform"));
        assertEquals(SettingUtil.MOBILE_SITE_URL, selectMenu(VelrelorMenu.MENU_INDEX_MOBILE_SITE).getDataString());
        assertEquals("market://details?id=com.albelio.backgroud.hd",
                selectMenu(VelrelorMenu.MENU_INDEX_RATEAPP).getDataString());
    }

    @Test
    public void mobileSiteScreenCreatesTheShortcutAndCloses() {
        // showMobileSiteTips starts MobileSiteActivity from the given activity.
        MobileSiteActivity.showMobileSiteTips(main);
        MobileSiteActivity site = open(MobileSiteActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(site.getString(R.string.about_des, "Backgrounds HD"), text(site, R.id.MobositeDescTextView));
        // Creating the shortcut sends the install-shortcut broadcast as the last one, shows a
        // success toast and closes the screen.
        site.findViewById(R.id.createShoartCut).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(ShortLaunchHelper.ACTION_INSTALL_SHORTCUT, sent.get(sent.size() - 1).getAction());
        assertEquals(site.getString(R.string.create_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(site.isFinishing());
    }
}
