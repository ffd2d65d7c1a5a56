/*
 * Declares a serializable source that hands out its next wallpaper, either as a Bitmap or as a
 * WallpaperItem.
 */
package com.velrelor.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A set of wallpapers that hands them out one after another.
 */
public abstract class AbstractWallpaperSet implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract Bitmap getNextWallpaper();

    public abstract WallpaperItem getNextWallpaperWidgetItem();
}
