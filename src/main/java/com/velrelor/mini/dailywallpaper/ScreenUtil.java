package com.velrelor.mini.dailywallpaper;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil 
{
    /**
     * Only a width of exactly 480 pixels returns false. Every other width, larger or smaller,
     * returns true.
     */
    public static boolean isSmallScreen(Context context)
    {
        DisplayMetrics metric = new DisplayMetrics();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        
        if(480 != width)
        {
            return true;
        }else{
            return false;
        }
    }
}
