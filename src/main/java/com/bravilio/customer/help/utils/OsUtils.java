/*
 * Looks up a process name by pid in the running app process list from ActivityManager.
 */
package com.bravilio.customer.help.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class OsUtils {
	/**
	 * 获取进程名称
	 *
	 * @param cxt
	 * @param pid
	 *
	 * @return
	 */
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = ((ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		// Null when the list is unavailable or when no entry has the pid.
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}
	 
}
