/*
 * Reports connectivity through the system ConnectivityManager: true only when an active network
 * exists and says it is connected.
 */
package org.bravitra.remoteyourcam.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkUtil {

	private static final String TAG = NetworkUtil.class.getName();

	public static boolean isNetworkConnected(final Context context) {
		boolean ret = false;

		Log.d(TAG, "start isNetworkConnectivity()");

		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// No active network yields false; the finish message is logged only on this path.
		if (null != info) {
			ret = info.isConnected();
		} else {
			Log.d(TAG, "finish isNetworkConnectivity()");
		}
		return ret;
	}
}
