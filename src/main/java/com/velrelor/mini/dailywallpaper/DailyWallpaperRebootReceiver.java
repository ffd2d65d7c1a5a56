/*
 * Re-arms the update alarm after boot and when the user unlocks the device, but only while daily
 * wallpaper is enabled. After boot it always registers and stamps the current time. On unlock it
 * registers only when no stamp exists or the last stamp is at least two hours old.
 */
package com.velrelor.mini.dailywallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrelor.mini.util.Log;

public class DailyWallpaperRebootReceiver extends BroadcastReceiver 
{

    private static final String TAG = DailyWallpaperRebootReceiver.class.getSimpleName();
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        
        //if had shut down wallpaper auto update, direct return
        if(!DailyWallpaperConfig.hasEnableDailyWallpaper(context))
        {
            return ;
        }
        
        if(Intent.ACTION_BOOT_COMPLETED.equals(action))
        {
            Log.i(TAG, " [onReceive]  the phone reboot has completed.");
             AlarmHelper.getInstance(context).registerAlarmService();
             // Stamping the time here means an unlock within the next two hours skips registering
             // again.
             AlarmHelper.getInstance(context).saveAlarmGoOffTime();
         }else if(Intent.ACTION_USER_PRESENT.equals(action))
         {
             if(AlarmHelper.getInstance(context).isShouldRegisterAlarmService())
             {
                 AlarmHelper.getInstance(context).registerAlarmService();
             }
         }
    }
}
