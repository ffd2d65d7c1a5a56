/*
 * Wraps Environment: tells whether external storage is mounted and returns its root directory.
 */
package com.velrelor.mini.manager;

import android.os.Environment;

import java.io.File;

public class MiniCacheManager {

	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static File getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory();
	}
}
