/*
 * Wallpaper source that fetches images over the network. getNextWallpaper first tries to bring a
 * connection up, then asks the subclass for the next item. It downloads that item's file only if
 * no file exists yet, decodes the file into a bitmap and raises the item's download and set
 * counters. The widget path hands back the same kind of item with no download or decoding.
 */
package com.velrelor.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.velrelor.util.HttpClient;
import com.velrelor.mini.util.Log;

import java.io.File;

public abstract class AbstractVelrelorWallpaperSet extends AbstractWallpaperSet {
	private static final long serialVersionUID        = 6196023850968961602L;
    private static final String TAG                   = AbstractVelrelorWallpaperSet.class
                                                                                        .getSimpleName();
    private static final int WAIT_CONNECT_DURATION    = 5 * 1000;

    private final Context mContext;

    protected AbstractVelrelorWallpaperSet(Context context) {
        super();
        // Fails at construction so that ensureNetwork can rely on a non-null context for its
        // system services.
        if (context == null) {
            throw new IllegalArgumentException("context may not be null.");
        }
        mContext = context;
    }

    @Override
    public Bitmap getNextWallpaper() {
        ensureNetwork();

        WallpaperItem wallpaperItem = getNextWallpaperItem();
        if (wallpaperItem == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            System.gc();
            File file = wallpaperItem.getWallpaperFile();
            // An existing file is used as is, so each item is downloaded at most once unless its
            // file is deleted.
            if (!file.exists()) {
                HttpClient.downloadFile(wallpaperItem.getWallpaperUrl(), file);
            }
            bitmap = BitmapFactory.decodeFile(file.toString());
            // BitmapFactory.decodeFile returns null on an undecodable file without throwing, so
            // the counters are raised even when the returned bitmap is null.
            wallpaperItem.increaseDownloads();
            wallpaperItem.increaseSets();
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Blocks the calling thread for five seconds when it tries a Wi-Fi reconnect, so it must not
     * run on the UI thread.
     */
    protected final boolean ensureNetwork() {
        // Make sure the Internet connection works fine.
        ConnectivityManager connManager = (ConnectivityManager) mContext
                                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] infos = connManager.getAllNetworkInfo();
        boolean connected = false;
        // Stops at the first connected network of any type.
        for (NetworkInfo item : infos) {
            connected = item.isConnected();
            if (connected) {
                break;
            }
        }
        if (!connected) {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                // Ask Wi-Fi to reconnect, wait a while (5s) for it to come up, then look again.
                try {
                    wifiManager.reconnect();
                    Thread.sleep(WAIT_CONNECT_DURATION);
                    // Only Wi-Fi is checked again. Any exception, such as an interrupted sleep,
                    // leaves the result false.
                    connected = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                } catch (Exception e) {
                    Log.e(TAG, "Failed to resume Wi-Fi?");
                    e.printStackTrace();
                }
            }
        }
        return connected;
    }

    @Override
    public WallpaperItem getNextWallpaperWidgetItem() {
        // Returns the raw item, leaving any download to the caller.
        return getNextWallpaperItem();
    }

    protected abstract WallpaperItem getNextWallpaperItem();
}
