/*
 * Robolectric tests of the daily wallpaper flow. A boot or unlock broadcast registers a two-hour
 * repeating alarm that starts DailyWallpaperUpdateService, and the service posts at most one
 * notification. Tapping that notification opens MainActivity on the Daily tab. With the feature
 * off, nothing is registered or posted.
 */
package com.velrelor.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velrelor.client.util.IntentUtils;
import com.velrelor.mini.activities.MainActivity;
import com.velrelor.mini.dailywallpaper.AlarmHelper;
import com.velrelor.mini.dailywallpaper.DailyWallpaperConfig;
import com.velrelor.mini.dailywallpaper.DailyWallpaperUpdateService;
import com.velrelor.mini.util.TabHostUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierHelper() throws Exception {
        // AlarmHelper keeps the first test's context in a static field.
        Field instance = AlarmHelper.class.getDeclaredField("mAlarmHelper");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * buildService(...).create() drives only onCreate; idling the main looper then runs any work
     * it posted.
     */
    private void runService(Intent intent) {
        Robolectric.buildService(DailyWallpaperUpdateService.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootRegistersTheAlarmWhoseServicePostsOneNotificationADay() {
        DailyWallpaperConfig.saveDailyWallpapersStatet(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        // 2 * INTERVAL_HOUR is 7,200,000 ms.
        assertEquals(2 * AlarmManager.INTERVAL_HOUR, alarm.interval);
        assertTrue(shadowOf(alarm.operation).isService());
        Intent alarmIntent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DailyWallpaperUpdateService.class.getName(), alarmIntent.getComponent().getClassName());

        // The first run only records that the first launch is over and posts no notification yet.
        runService(alarmIntent);
        assertFalse(DailyWallpaperConfig.isFirstTimeLaunch(app));
        assertTrue(notifications().isEmpty());

        // The second run posts the single notification, whose tap intent carries
        // ACTION_NOTIFY_DAILY_WALLPAPER.
        runService(alarmIntent);
        assertEquals(1, notifications().size());
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(IntentUtils.ACTION_NOTIFY_DAILY_WALLPAPER, tap.getAction());
        // MainActivity's handleIntent routes that action to the Daily tab, so the Daily tab's URL
        // must be the one loaded.
        MainActivity main = MainActivityTest.start(tap);
        assertEquals(TabHostUtil.getUrl(main, TabHostUtil.TAB_DAILY), MainActivityTest.loaded());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With the notification cleared, a third run still posts nothing.
        runService(alarmIntent);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void turnedOffNothingRegistersOrPosts() {
        // The feature was never turned on, so neither boot nor unlock registers an alarm.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms().isEmpty());

        // Even past the first launch, the service posts nothing while the feature is off.
        DailyWallpaperConfig.setIsFirstTimeLaunchState(app);
        runService(new Intent(app, DailyWallpaperUpdateService.class));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void unlockRegistersOnlyTwoHoursAfterTheLastGoOff() {
        DailyWallpaperConfig.saveDailyWallpapersStatet(app, true);
        // An alarm that has just gone off is recorded with the current time, so an unlock right
        // away registers nothing.
        AlarmHelper.getInstance(app).saveAlarmGoOffTime();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms().isEmpty());

        // Moving the stored alarm_go_off_time back 2 hours (7,200,000 ms) makes the next unlock
        // register one alarm; the key must match the one AlarmHelper writes.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("alarm_go_off_time", System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_HOUR).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms().size());
    }
}
