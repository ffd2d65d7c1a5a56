/*
 * Runs each time the alarm fires, decides in onCreate whether today's notification is due, and
 * stops itself on every path. The skip paths post a message to the handler, which stops the
 * service. The success path posts a message whose handler shows the notification, saves the shown
 * time and the alarm stamp, and then stops. The first start only clears the first-launch flag, so
 * no notification appears on that run.
 */
package com.velrelor.mini.dailywallpaper;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.velrelor.mini.util.Log;
import com.velrelor.mini.util.NetworkUtil;

public class DailyWallpaperUpdateService extends Service
{
    private static final String TAG = DailyWallpaperUpdateService.class.getSimpleName();
    private final boolean DEFAULT_DAILY_WALLPAPER_ENABLE_FAMILY_FILTER = true;
    private static final int MSG_ISNOT_NEED_SHOW_DAILYWALLPAPER = 21;
    private static final int MSG_CANNOT_GET_UPDATE_WALLPAPERS = 20;
    private static final int MSG_GET_DAILYWALLPAPER_SUCCESSFULLY = 22;
    private static final int SMALL_SCREEN_POPULAR_CATEGORY_ID = 0x01000000;
    private static final int BIG_SCREEN_POPULAR_CATEGORY_ID = 0x02000000;
    private int categoryID = BIG_SCREEN_POPULAR_CATEGORY_ID;
    public static final int INITIALIZE_ATTEMP_SIZE = 1;
    public static final int MAX_SIZE_OF_WALLPAPER = 50;
    public static final int START_POSITION = 1;
    /**
     * Built while the service is constructed on the main thread, so messages posted from onCreate
     * are handled only after onCreate returns.
     */
    private final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) 
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
                case MSG_ISNOT_NEED_SHOW_DAILYWALLPAPER:
                    stopDailyWallpaperService();
                     break;
                case MSG_CANNOT_GET_UPDATE_WALLPAPERS:
                     stopDailyWallpaperService();
                     break;
                case MSG_GET_DAILYWALLPAPER_SUCCESSFULLY:
                     MyNotifycationHelper.showDailyWallpaperNotifycation(DailyWallpaperUpdateService.this);
                     // Saving the shown time makes isHasShowedDailyWallpaper true for the rest of
                     // the local day, so later alarm runs that day stop without notifying.
                     DailyWallpaperConfig.saveAlertNotificationTime(DailyWallpaperUpdateService.this);
                     AlarmHelper.getInstance(DailyWallpaperUpdateService.this).saveAlarmGoOffTime();
                     stopDailyWallpaperService();
                     break;
                default:
                    break;
                 
            }
        }
    };

    @Override
    public void onCreate() 
    {
        super.onCreate();
        // The checks run in this order: first launch, network, enabled flag, then whether today's
        // notification was already shown. The first check that matches decides the branch.
        if(DailyWallpaperConfig.isFirstTimeLaunch(this)){
            Log.d(TAG, " [onCreate]  is the first to start daily wallpaper service.");
            DailyWallpaperConfig.setIsFirstTimeLaunchState(this);
            stopDailyWallpaperService();
        }else if(!NetworkUtil.checkNetworkState(this)){
            mHandler.sendEmptyMessage(MSG_ISNOT_NEED_SHOW_DAILYWALLPAPER);
        }else if(!DailyWallpaperConfig.hasEnableDailyWallpaper(this)){
            Log.d(TAG, " [onCreate]  the daily wallpaper had shut downd");
            mHandler.sendEmptyMessage(MSG_ISNOT_NEED_SHOW_DAILYWALLPAPER);
        }else{
            if(!DailyWallpaperConfig.isHasShowedDailyWallpaper(this))
            {
                Log.d(TAG, " [onCreate]  begin to show daily wallpapers.");
                loadNewDailyWallpaper();
            }else{
                stopDailyWallpaperService();
            }
        }
     }
    
    private void loadNewDailyWallpaper() 
    {
        // Posts the success message straight away, so every call here leads to the notification.
        mHandler.sendEmptyMessage(MSG_GET_DAILYWALLPAPER_SUCCESSFULLY);
    }

    @Override
    public IBinder onBind(Intent intent) 
    {
        return null;
    }

    private void stopDailyWallpaperService() 
    {
        try {
         // An intent naming this class stops this same service. Any exception from the call is
         // ignored.
         stopService(new Intent(this, DailyWallpaperUpdateService.class));
        }catch (Exception e) {
         }
     }
}
