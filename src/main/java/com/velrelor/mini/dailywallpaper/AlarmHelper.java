/*
 * Schedules a repeating two-hour wakeup alarm that starts DailyWallpaperUpdateService, and stores
 * in the default shared preferences the wall-clock time an update last ran. One shared instance
 * holds the system AlarmManager. registerAlarmService and cancelAlarmService build the same
 * PendingIntent, so a cancel finds the alarm that a register set. isShouldRegisterAlarmService
 * reads the saved time back to decide whether the alarm needs setting again.
 */
package com.velrelor.mini.dailywallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

public class AlarmHelper 
{
    /**
     * Made by the first getInstance call and kept for the life of the process, together with
     * whatever context that call passed.
     */
    private static AlarmHelper mAlarmHelper = null;
    private final Context mContext;
    private final AlarmManager mAlarmManager;
    private static final String ALARM_GO_OFF_TIME = "alarm_go_off_time";
    /**
     * Equals 7,200,000 ms. It is both the alarm period and the minimum gap checked in
     * isShouldRegisterAlarmService.
     */
    private static final long UPDATE_TIME_FREQUENCE = AlarmManager.INTERVAL_HOUR * 2;
    
    public static AlarmHelper getInstance(Context context)
    {
        if(mAlarmHelper == null)
        {
            mAlarmHelper = new AlarmHelper(context);
        }
        return mAlarmHelper;
    }
    
    private AlarmHelper(Context context)
    {
        mContext = context;
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }
    
    public void registerAlarmService()
    {
        Intent intent = new Intent(mContext, DailyWallpaperUpdateService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, 0);

        // The first trigger is the current elapsed time, so the service starts at once and then
        // every two hours, waking the device if it is asleep.
        mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), UPDATE_TIME_FREQUENCE, pendingIntent);
    }
    
    public void cancelAlarmService()
    {
        // must match the PendingIntent built in registerAlarmService
        Intent intent = new Intent(mContext, DailyWallpaperUpdateService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, 0);
        mAlarmManager.cancel(pendingIntent);
    }
    
    public void saveAlarmGoOffTime()
    {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
        // commit writes synchronously, so the value is stored before the caller goes on.
        preference.edit().putLong(ALARM_GO_OFF_TIME, System.currentTimeMillis()).commit();
    }
    
    private long getAlarmGoOffTime()
    {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
        return preference.getLong(ALARM_GO_OFF_TIME, 0);
    }
    
    public boolean isShouldRegisterAlarmService(){
        boolean isShouldRegister = true;
        long lastGoOffTime = getAlarmGoOffTime();
        // Zero is the getLong default and means no time was ever saved, so the alarm is
        // registered. If the time was saved 90 minutes ago, 5,400,000 < 7,200,000 and the result
        // is false; if it was saved three hours ago, the result is true.
        if(0 != lastGoOffTime)
        {
            long currentTime = System.currentTimeMillis();
            if((currentTime - lastGoOffTime) < UPDATE_TIME_FREQUENCE)
            {
                isShouldRegister = false;
            }
        }
        
        return isShouldRegister;
    }
}
