/*
 * Prints debug messages to standard output only while AppConfig.ISLOG is true.
 */
package com.bravilio.customer.help.utils;

import com.bravilio.customer.help.config.AppConfig;

public class LogUtils {

	public static void println(String msg) {
		if (AppConfig.ISLOG) {
			System.out.println(msg);
		}
	}
}
