/*
 * Checks whether any network is connected and formats the Wi-Fi IPv4 address as text.
 */
package com.bravilio.customer.help.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** IPv4 address of the Wi-Fi connection, dotted. */
	public static String getIp(Context context) {
		int ip = WifiAttributeUtil.getWifiInfo(context).getIpAddress();
		// The int holds the first octet in its lowest byte, so bytes are read low to high:
		// 0x0100A8C0 gives 192.168.0.1.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}
}
