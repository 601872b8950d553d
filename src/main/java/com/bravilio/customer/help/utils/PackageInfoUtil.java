/*
 * Looks up the running app's own package info from the package manager.
 */
package com.bravilio.customer.help.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtil {

	/** This app's package info (versionName, versionCode). */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own name and is not expected to fail, so rethrowing
			// unchecked spares callers a try block.
			throw new IllegalStateException(e);
		}
	}
}
