/*
 * Turns a Date, or server text parsed by EntityUtil, into display text in the caller's pattern;
 * blank or unreadable input yields "".
 */
package com.bravilio.customer.help.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Re-formats server times for display. Text input is read by EntityUtil.getDateValue
 * ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"); what it cannot read gives "".
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	public static String getFormatDateTime(String dateTime, String pattern) {
		// Blank text returns early, so EntityUtil.getDateValue only ever sees non-blank input.
		if (StringUtil.isBlank(dateTime)) {
			return "";
		}
		return getFormatDateTime(EntityUtil.getDateValue(dateTime), pattern);
	}

	public static String getFormatDateTime(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}
