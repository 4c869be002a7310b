/*
 * Maps the active connection to a small code, giving 0 when nothing is connected.
 */
package com.ixmerex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network: 0 none, 1 wifi, 2 mobile.
 */
public class NetworkUtils {

	public static int getNetworkState(Context context){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if(info == null || !info.isConnected()){
			return 0;
		}
		if(info.getType() == ConnectivityManager.TYPE_WIFI){
			return 1;
		}
		if(info.getType() == ConnectivityManager.TYPE_MOBILE){
			return 2;
		}
		// A connected network of any other type also yields 0, the same as no connection.
		return 0;
	}
}
