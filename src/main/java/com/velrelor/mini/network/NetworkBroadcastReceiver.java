/*
 * Watches system broadcasts and shows a toast when the network is lost, using one static receiver
 * instance and a static context. register stores the context that isNetworkAvailable later
 * queries. It then registers the shared receiver for airplane-mode, service-state and connectivity
 * actions. unregister removes the receiver and clears the reference, so a second call does
 * nothing. isNetworkAvailable returns true only when some network is in the CONNECTED state, and
 * returns false if register has not yet stored a context.
 */
package com.velrelor.mini.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.velrelor.mini.util.Log;
import com.albelio.backgroud.hd.R;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
	private static String TAG = NetworkBroadcastReceiver.class.getSimpleName();
	public static final String BROADCAST_NETWORK_NO_AVAILABLE = "broadcast_network_no_available";
	private static NetworkBroadcastReceiver watcher;

	private static Context mContext = null;
	/**
	 * Holds the last result seen on a service-state broadcast; connectivity broadcasts check the
	 * network again without updating this field.
	 */
	private static boolean isNetworkAvailable;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equalsIgnoreCase("android.intent.action.SERVICE_STATE")) {
			isNetworkAvailable = NetworkBroadcastReceiver.isNetworkAvailable();
			if (!isNetworkAvailable) {
				showNetWorkErroToast(context);
			}
		} else if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// On a connectivity change, a connected network sends an app broadcast with the
			// BROADCAST_NETWORK_NO_AVAILABLE action, and no connection shows the toast.
			// Airplane-mode broadcasts match neither branch and have no effect.
			if (NetworkBroadcastReceiver.isNetworkAvailable()) {
				Intent it = new Intent(BROADCAST_NETWORK_NO_AVAILABLE);
				context.sendBroadcast(it);
			} else {
				showNetWorkErroToast(context);
			}
		}
	}

	private static void showNetWorkErroToast(Context context) {
		Toast.makeText(context, context.getString(R.string.error_network_close),
				Toast.LENGTH_SHORT).show();
	}

	public static void register(Context context) {
		// The context is stored before anything else, so isNetworkAvailable can answer even before
		// the first broadcast arrives.
		mContext = context;
		synchronized (context) {
			watcher = new NetworkBroadcastReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intentFilter.addAction("android.intent.action.SERVICE_STATE");
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(watcher, intentFilter);
	}

	public static void unregister(Context context) {
		synchronized (context) {
			if (watcher != null) {
				context.unregisterReceiver(watcher);
				watcher = null;
			}
		}
	}

	public static boolean isNetworkAvailable() {
		if (null != mContext) {
			ConnectivityManager connectivity = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivity == null) {
				Log.w(TAG, "couldn't get connectivity manager");
			} else {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();

				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} else {
			Log.e(TAG,
					"mContext should not be NULL...ERROR, please register context in application.onCreate() at first!");
		}

		return false;
	}
}
