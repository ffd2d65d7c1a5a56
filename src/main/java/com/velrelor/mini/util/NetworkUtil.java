package com.velrelor.mini.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {
	/**
	 * Holds the last result of checkNetworkState. Any exception, such as a missing service,
	 * records false.
	 */
	private static boolean sNetworkAvailable = false;

	public static boolean checkNetworkState(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nwi = cm.getActiveNetworkInfo();
			if (nwi != null && nwi.isAvailable()) {
				sNetworkAvailable = true;
			} else {
				sNetworkAvailable = false;
			}
		} catch (Exception e) {
			sNetworkAvailable = false;
		}
		return sNetworkAvailable;
	}

	/**
	 * Returns true if any network reports connected. Otherwise, with Wi-Fi enabled, it asks Wi-Fi
	 * to reconnect and returns whether Wi-Fi is connected after blocking the calling thread for
	 * 2 s, so keep it off the UI thread.
	 */
	public static final boolean ensureNetwork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connected = false;
		NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
		for (NetworkInfo network : networks) {
			connected = network.isConnected();
			if (connected) {
				break;
			}
		}

		if (!connected) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				try {
					wifiManager.reconnect();
					/* wait for reconnect */
					Thread.sleep(2000);
					connected = connectivityManager.getNetworkInfo(
							ConnectivityManager.TYPE_WIFI).isConnected();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return connected;
	}
}
