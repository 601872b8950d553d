/*
 * Caches the connected Wi-Fi info in a static field.
 */
package com.bravilio.customer.help.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiAttributeUtil {
	public static WifiInfo wifiInfo = null; // 已连接上的Wifi信息对象

	public static WifiInfo getWifiInfo(Context context) {
		// Only the first call queries WifiManager; later calls return that snapshot even after the
		// connection changes.
		if (null == wifiInfo) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			wifiInfo = wifiManager.getConnectionInfo(); // 得到连接Wifi的信息对象
		}
		return wifiInfo;
	}
}
