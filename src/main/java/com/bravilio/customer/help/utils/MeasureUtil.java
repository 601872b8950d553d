/*
 * Reads the screen's width and height in pixels from the given context's display metrics.
 */
package com.bravilio.customer.help.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class MeasureUtil {

	public static int displayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int displayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
