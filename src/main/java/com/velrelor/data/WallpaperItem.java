/*
 * Holds one wallpaper's download URL and storage file, both fixed at construction. It also keeps
 * two counters that start at zero and only grow by one per increase call. Being Serializable, the
 * counts travel with the object.
 */
package com.velrelor.data;

import java.io.File;
import java.io.Serializable;

/**
 * One wallpaper: where it is downloaded from, the file it is kept in, and how often it was
 * downloaded and set.
 */
public class WallpaperItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mWallpaperUrl;
    private final File mWallpaperFile;
    private int mDownloads;
    private int mSets;

    public WallpaperItem(String wallpaperUrl, File wallpaperFile) {
        mWallpaperUrl = wallpaperUrl;
        mWallpaperFile = wallpaperFile;
    }

    public String getWallpaperUrl() {
        return mWallpaperUrl;
    }

    public File getWallpaperFile() {
        return mWallpaperFile;
    }

    public int getDownloads() {
        return mDownloads;
    }

    public int getSets() {
        return mSets;
    }

    public void increaseDownloads() {
        mDownloads++;
    }

    public void increaseSets() {
        mSets++;
    }
}
