/*
 * Shows and removes the single daily-wallpaper notification. Both methods use the same id, so a
 * second show replaces the first and cancel removes it. Tapping the notification opens
 * MainActivity with the daily-wallpaper action, through a PendingIntent that is built again on
 * each call.
 */
package com.velrelor.mini.dailywallpaper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velrelor.client.util.IntentUtils;
import com.velrelor.mini.activities.MainActivity;
import com.albelio.backgroud.hd.R;

public class MyNotifycationHelper 
{
    /**
     * A drawable resource id reused as the notification id. Its only job is to be the same value
     * in show and cancel.
     */
    private static final int NOTIFYCATION_ID = R.drawable.icon_notification;
    public static final String KEY_DAILY_WALLPAPER_DATA_LIST = "keyDailyWallpaperList";
    
    public static void showDailyWallpaperNotifycation(Context context)
    {
        String notificationMessage = " " + context.getString(R.string.daily_wallpaper_notification_message) + "...";
        
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.icon_notification, 
                notificationMessage, System.currentTimeMillis());

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(IntentUtils.ACTION_NOTIFY_DAILY_WALLPAPER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT with request code 0 keeps one PendingIntent for this intent and
        // updates it in place on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, context.getString(R.string.daily_wallpaper_notification_title), notificationMessage, contentIntent);
        // Auto-cancel removes the notification when it is tapped. No-clear keeps it through the
        // clear-all action.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
        mNotificationManager.notify(NOTIFYCATION_ID, notification);
    }
    
    public static void cancelDailyWallpaperNotifycation(Context context)
    {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(NOTIFYCATION_ID);
    }
    
}
