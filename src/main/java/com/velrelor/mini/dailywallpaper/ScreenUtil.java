/*
 * Classifies the display as small or not by its current pixel width, which changes with
 * orientation.
 */
package com.velrelor.mini.dailywallpaper;

import android.content.Context;

public class ScreenUtil 
{
    /**
     * A display narrower than 480 pixels is small.
     */
    public static boolean isSmallScreen(Context context)
    {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        
        if(480 > width)
        {
            return true;
        }else{
            return false;
        }
    }
}
