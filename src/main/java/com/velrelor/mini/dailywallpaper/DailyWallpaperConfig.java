/*
 * Reads and writes the daily-wallpaper flags and timestamps in the app's default shared
 * preferences. Each call fetches the preferences again, and each write commits synchronously. The
 * update service reads the enabled, first-launch and last-shown values to decide whether to
 * notify, and it saves the shown time after notifying. The reboot receiver reads only the enabled
 * flag.
 */
package com.velrelor.mini.dailywallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public class DailyWallpaperConfig
{
    private static final String CONFIG_IS_FIRST_TIME_LAUNCH = "is_first_time_to_launch";
    private static final String CONFIG_SHOW_DIALYWALLPAPER_TIME = "show_daily_wallpaper_time";
    private static final String KEY_DAILY_WALLPAPER = "daily_wallpaper_key";
    
    public static void saveAlertNotificationTime(Context context)
    {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        preference.edit().putLong(CONFIG_SHOW_DIALYWALLPAPER_TIME, System.currentTimeMillis()).commit();
    }
    
    public static boolean isHasShowedDailyWallpaper(Context context)
    {
        long lastDailyWallpaperTime = getAlertNotificationTime(context);
        Date lastDailyWallpaperDate = new Date(lastDailyWallpaperTime);
        Date currentDate = new Date();
        // Compares year, month and day of month in the device's local time zone, so a notification
        // shown at 23:50 and a check at 00:10 count as different days. If nothing was saved, the
        // time reads as 0, the 1970 epoch, which does not match today, so the result is false.
        return (lastDailyWallpaperDate.getYear() == currentDate.getYear()
                && lastDailyWallpaperDate.getMonth() == currentDate.getMonth()
                && lastDailyWallpaperDate.getDate() == currentDate.getDate());
    }

    private static long getAlertNotificationTime(Context context)
    {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getLong(CONFIG_SHOW_DIALYWALLPAPER_TIME, 0);
    }
    
    public static boolean isFirstTimeLaunch(Context context)
    {
       SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
       // Returns true until setIsFirstTimeLaunchState stores false. No method here sets it back to
       // true.
       return preference.getBoolean(CONFIG_IS_FIRST_TIME_LAUNCH, true);
    }
    
    public static void setIsFirstTimeLaunchState(Context context)
    {
       SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
       preference.edit().putBoolean(CONFIG_IS_FIRST_TIME_LAUNCH, false).commit();
     }
    
    public static boolean hasEnableDailyWallpaper(Context context)
    {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so the feature stays off until saveDailyWallpapersStatet stores true.
        return preference.getBoolean(KEY_DAILY_WALLPAPER, false);
    }
    
    public static void saveDailyWallpapersStatet(Context context, boolean bEnable)
    {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        preference.edit().putBoolean(KEY_DAILY_WALLPAPER, bEnable).commit();
    }
}
