/*
 * Checks MainActivity's options menu: which sort items show on each tab, what the sort dialogs
 * load, search, the reload after the family filter changes, and the rating and ads-removal prompts
 * that depend on how many times the activity has been started. A new RoboMenu is built and passed
 * through onCreateOptionsMenu and onPrepareOptionsMenu each time, so what it shows matches the
 * current tab. Start counts and the promoted package name outlive a single test, so the Before and
 * After methods clear them.
 */
package com.velrelor.mini;

import static com.velrelor.mini.MainActivityTest.loaded;
import static com.velrelor.mini.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.albelio.backgroud.hd.R;
import com.easy.remove.ads.RemoveAdsInterface;
import com.velrelor.mini.activities.MainActivity;
import com.velrelor.mini.activities.SettingActivity;
import com.velrelor.mini.menu.VelrelorMenu;
import com.velrelor.mini.util.RatingConfig;
import com.velrelor.mini.util.TabHostUtil;
import com.velrelor.mini.view.CategorySortDialog;
import com.velrelor.mini.view.SearchSortDialog;
import com.velrelor.mini.view.SortDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void forgetEarlierStarts() throws Exception {
        // RatingConfig keeps the first test's preferences in a static field.
        Field instance = RatingConfig.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Nulling the static field makes the next RatingConfig access start over instead of
        // reusing an earlier test's instance.
        instance.set(null, null);
    }

    @After
    public void namePromotedPackageNoMore() {
        // The ads-removal test names a package in static state; clearing it here keeps later
        // starts from seeing it.
        RemoveAdsInterface.setPromotePackageName(null);
    }

    private static Menu menu(MainActivity main) {
        Menu menu = new RoboMenu(main);
        // Running prepare as well as create follows what the framework does before a menu is
        // shown.
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static boolean shows(MainActivity main, int item) {
        return menu(main).findItem(item).isVisible();
    }

    private static Dialog select(MainActivity main, int item) {
        // The selected item must be reported as handled; the dialog it opened is the latest one
        // Robolectric recorded.
        assertTrue(main.onOptionsItemSelected(menu(main).findItem(item)));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a row in the dialog's list by its position, passing the same position as the row id.
     */
    private static void clickRow(Dialog dialog, int position) {
        ((ListView) dialog.findViewById(android.R.id.list)).performItemClick(null, position, position);
    }

    @Test
    public void sortShowsOnThumbnailListsAndCategorySortOnCategoryLists() {
        MainActivity main = start(new Intent());
        // On the Recent tab the menu has eight items; the sort item shows and the category sort
        // does not.
        assertEquals(8, menu(main).size());
        assertTrue(shows(main, VelrelorMenu.MENU_INDEX_SORT));
        assertFalse(shows(main, VelrelorMenu.MENU_INDEX_CATEGORY_SORT));
        main.onClick("Daily");
        // On Daily neither sort item shows; on Categories only the category sort does.
        assertFalse(shows(main, VelrelorMenu.MENU_INDEX_SORT));
        assertFalse(shows(main, VelrelorMenu.MENU_INDEX_CATEGORY_SORT));
        main.onClick("Categories");
        assertFalse(shows(main, VelrelorMenu.MENU_INDEX_SORT));
        assertTrue(shows(main, VelrelorMenu.MENU_INDEX_CATEGORY_SORT));

        assertTrue(main.onOptionsItemSelected(menu(main).findItem(VelrelorMenu.MENU_INDEX_SETTINGS)));
        // Settings starts SettingActivity.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortLoadsTheChosenOrderAndTheCurrentRowChangesNothing() {
        MainActivity main = start(new Intent());
        Dialog sort = select(main, VelrelorMenu.MENU_INDEX_SORT);
        assertTrue(sort instanceof SortDialog);
        ListView rows = (ListView) sort.findViewById(android.R.id.list);
        // Row 0 is labelled Most popular.
        assertEquals("Most popular", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.SortTextView)).getText().toString());
        clickRow(sort, 1); // Recent, the current order
        // Choosing the order already in use keeps the dialog open and loads nothing new.
        assertTrue(sort.isShowing());
        assertEquals(TabHostUtil.getUrl(main, TabHostUtil.TAB_RECENT), loaded());
        // Row 0 closes the dialog and loads the popular list.
        clickRow(sort, 0);
        assertFalse(sort.isShowing());
        assertEquals(TabHostUtil.getUrl(main, TabHostUtil.TAB_POPULAR), loaded());

        main.onClick("Categories");
        Dialog categorySort = select(main, VelrelorMenu.MENU_INDEX_CATEGORY_SORT);
        assertTrue(categorySort instanceof CategorySortDialog);
        // In the category sort, row 0 is the current order and changes nothing, while row 1 loads
        // the A to Z list.
        clickRow(categorySort, 0);
        assertTrue(categorySort.isShowing());
        clickRow(categorySort, 1);
        assertEquals(TabHostUtil.getUrl(main, TabHostUtil.TAB_CATEGORY_AZ), loaded());
        // The category sort item stays visible after a new order is chosen.
        assertTrue(shows(main, VelrelorMenu.MENU_INDEX_CATEGORY_SORT));
    }

    @Test
    public void searchLoadsItsResultsAndSortReloadsThemInOrder() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Search starts from the menu; the query then reaches the running activity as a new
        // ACTION_SEARCH intent.
        assertTrue(main.onOptionsItemSelected(menu(main).findItem(VelrelorMenu.MENU_INDEX_SEARCH)));

        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "blue sea"));
        // The space in the query is encoded as %20, and on the results the sort item still shows
        // but opens the search sort dialog.
        assertEquals("http://www.wallpapers.example/search?q=blue%20sea&level=adult", loaded());
        assertTrue(shows(main, VelrelorMenu.MENU_INDEX_SORT));
        Dialog sort = select(main, VelrelorMenu.MENU_INDEX_SORT);
        assertTrue(sort instanceof SearchSortDialog);
        // Row 1 puts order=recent between the query and the level.
        clickRow(sort, 1);
        assertEquals("http://www.wallpapers.example/search?q=blue%20sea&order=recent&level=adult", loaded());
    }

    @Test
    public void turningOnTheFamilyFilterReloadsTheListOnceWithTheChildLevel() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The Random tab is opened first, so the reloaded URL must keep order=random.
        main.onClick("Random");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.getListView();
        int position = 0;
        // The filter_sexual row is found by its key rather than at a fixed position.
        while (!"filter_sexual".equals(((android.preference.Preference) list.getItemAtPosition(position)).getKey())) {
            position++;
        }
        // Clicking the row turns the family filter on in the settings screen.
        list.performItemClick(null, position, position);

        // Resuming after the setting changed reloads the current list at the child level.
        controller.pause().resume();
        assertTrue(loaded().contains("order=random&level=child"));
        // Loading a blank page and resuming again shows the reload happens only once, because the
        // blank page is still the last URL.
        MainActivity.mWebView.loadUrl("about:blank");
        controller.pause().resume();
        assertEquals("about:blank", loaded());
    }

    @Test
    public void ratingDialogShowsOnTheFifthStartAndOkOpensTheMarket() {
        // Four starts, with i running from 1 to 4, show no dialog.
        for (int i = 1; i < 5; i++) {
            start(new Intent());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // With activity checking on, starting an intent that no activity can handle fails, so the
        // market link sent by OK cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start(new Intent());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_dialog_title),
                shadowOf(rate).getTitle().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click, which shows the no-market toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_no_market),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches every dialog shown so far for the first alert with the ads-removal offer title and
     * reports whether that dialog is still open.
     */
    private static boolean offered() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "Reward of ads-remove".equals(
                    String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return dialog.isShowing();
            }
        }
        return false;
    }

    @Test
    public void removeAdsOfferShowsWhileThePromotedPackageIsMissingUntilNever() {
        // No promoted package is named, so three starts make no offer.
        for (int i = 0; i < 3; i++) {
            start(new Intent());
        }
        assertFalse(offered());

        RemoveAdsInterface.setPromotePackageName("com.promoted.app");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.promoted.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // With the promoted package installed, starts still make no offer.
        for (int i = 0; i < 3; i++) {
            start(new Intent());
        }
        assertFalse(offered());

        // Once the package is removed, the next start shows the offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.promoted.app");
        start(new Intent());
        assertTrue(offered());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button turns the offer off. Resetting the recorded dialogs stops the earlier
        // one from being found, and the following start offers nothing.
        offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        start(new Intent());
        assertFalse(offered());
    }
}
