/*
 * Unit checks for small static helpers, run under Robolectric against the test Application: size
 * formatting, once-only update and day flags, the screen-size check, UTC conversion, the action
 * registry and the ads-removal state. Several tests change process-wide state, such as the default
 * time zone, the screen qualifiers and the static promoted-package settings, and either put it
 * back afterwards or rely on the fresh app each test gets.
 */
package com.velrelor.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.easy.remove.ads.RemoveAdsInterface;
import com.easy.remove.ads.RemoveAdsUtil;
import com.velrelor.mini.action.ActionManager;
import com.velrelor.mini.action.BaseAction;
import com.velrelor.mini.dailywallpaper.ScreenUtil;
import com.velrelor.mini.dailywallpaper.TimeUtil;
import com.velrelor.mini.util.Formater;
import com.velrelor.mini.util.MiscUtil;
import com.velrelor.mini.util.UpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Robolectric builds a new Application for each test, so stored flags and preferences start
     * empty every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fileSizesStepUpPast900() {
        // 900 bytes is not past 900, so the value stays in bytes with no decimals.
        assertEquals("900B", Formater.formatFileSize(900));
        // 1000 bytes is past 900, so the unit steps up to KB: 1000 / 1024 = 0.9766, which shows as
        // 0.98 at two places.
        assertEquals("0.98KB", Formater.formatFileSize(1000));
        // 15 MB plus 300 KB is 15 + 300/1024 = 15.293 MB; the short form drops the fraction and
        // the full form keeps two places, giving 15.29MB.
        assertEquals("15MB", Formater.formatShortFileSize(15 * 1024 * 1024 + 300 * 1024));
        assertEquals("15.29MB", Formater.formatFileSize(15 * 1024 * 1024 + 300 * 1024));
    }

    @Test
    public void appUpdateAndNewDayAreTrueOnceUntilStored() {
        // The first call finds no stored version and reports an update, and it must also store the
        // current version, since the second call returns false.
        assertTrue(UpdateUtil.isAppUpdated(app));
        assertFalse(UpdateUtil.isAppUpdated(app));

        // isNewDay keeps returning true until SetDateToNow records today; after that, neither a
        // new day nor a new month is reported.
        assertTrue(MiscUtil.isNewDay(app));
        MiscUtil.SetDateToNow(app);
        assertFalse(MiscUtil.isNewDay(app));
        assertFalse(MiscUtil.isNewMonth(app));
    }

    @Test
    public void onlyAWidthUnder480IsASmallScreen() {
        // The default Robolectric screen counts as small.
        assertTrue(ScreenUtil.isSmallScreen(app));
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-mdpi");
        assertFalse(ScreenUtil.isSmallScreen(app));
        // 360dp is under 480, yet it is not small. At the 3x xxhdpi scale it is 1080 pixels wide,
        // so the limit is measured in pixels.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        assertFalse(ScreenUtil.isSmallScreen(app));
    }

    @Test
    public void utcTimeTakesOffTheZoneOffset() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // 20:30 in GMT+8 is 12:30 UTC. The returned Date is moved back by the 8-hour offset,
            // so reading it in the local zone gives 12:30.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            Date utc = TimeUtil.getUTCTime(new Date(2024 - 1900, 0, 2, 20, 30));
            assertEquals(12, utc.getHours());
            assertEquals(30, utc.getMinutes());
        } finally {
            // Restoring the zone keeps GMT+8 from reaching later tests in the same JVM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void actionManagerFindsTheActionByItsTag() {
        BaseAction save = new BaseAction("save") {
            public void run() {
            }
        };
        // ActionManager is a singleton, so the added action stays registered for the lookup, and a
        // tag never added gives null.
        ActionManager.getInstance().addAction(save);
        assertSame(save, ActionManager.getInstance().getAction("save"));
        assertNull(ActionManager.getInstance().getAction("share"));
    }

    @Test
    public void adsAreRemovedOnceThePromotedPackageWasInstalledFromTheOffer() {
        // With nothing installed and no promoted package named, ads are kept.
        assertFalse(RemoveAdsUtil.isRemoveAds(app));
        RemoveAdsInterface.setPromotePackageName("com.promoted.app");
        RemoveAdsUtil.ShowRemoveAdsDialog(app);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.promoted.app";
        shadowOf(app.getPackageManager()).installPackage(installed);
        try {
            // Having the package installed is not enough; the installed flag must also be set.
            assertFalse(RemoveAdsUtil.isRemoveAds(app));
            RemoveAdsInterface.setPromotePackageInstalledFlag(true);
            assertTrue(RemoveAdsUtil.isRemoveAds(app));
            // Clearing the flag again does not bring the ads back, so the removal has been stored.
            RemoveAdsInterface.setPromotePackageInstalledFlag(false);
            assertTrue(RemoveAdsUtil.isRemoveAds(app));
        } finally {
            // The promoted name and the flag are static, so both are reset for the tests that
            // follow.
            RemoveAdsInterface.setPromotePackageName(null);
            RemoveAdsInterface.setPromotePackageInstalledFlag(false);
        }
    }
}
