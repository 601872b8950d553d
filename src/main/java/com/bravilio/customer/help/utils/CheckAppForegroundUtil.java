package com.bravilio.customer.help.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class CheckAppForegroundUtil {
	/**
	 * True only when the top activity of the most recent task belongs to this package.
	 */
	public static boolean isAppOnForeground(Context context) {
		// 获得ActivityManager服务的对象
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Return a list of the tasks that are currently running,
        // with the most recent being first and older ones after in order.
        // Taken 1 inside getRunningTasks method means want to take only
        // top activity from stack and forgot the background tasks/activities
        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);

        // An empty list counts as background.
        if (tasksInfo.size() > 0) {
            // Get the top Activity component from the top task stack
            ComponentName topComponent = tasksInfo.get(0).topActivity;

            // Get your application package name and check with top activity
            // package name.
            if (context.getPackageName().equals(
                    topComponent.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
