/*
 * Validates text formats with regular expressions and masks phone numbers and e-mail addresses for
 * display.
 */
package com.bravilio.customer.help.utils;

import java.util.regex.Pattern;

/**
 * String checks and display masks.
 */
public class StringUtil {

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * The validators must get non-null text, because Pattern.matches throws on null. Each pattern
	 * must match the whole string.
	 */
	public static boolean isUrl(String str) {
		return Pattern.matches("(?i)^https?://\\S+$", str);
	}

	public static boolean isMobileNO(String mobile) {
		return Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	public static boolean isEmailValid(String email) {
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	public static boolean isIDCard(String idCard) {
		return Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", idCard);
	}

	public static boolean isPostalServiceCode(String code) {
		return Pattern.matches("^\\d{6}$", code);
	}

	/** 138****1234 */
	public static String secretPhone(String phone) {
		if (isBlank(phone) || phone.length() < 7) {
			return phone;
		}
		// Keeps the first three and last four characters with four stars between them, so
		// 13812341234 gives 138****1234.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** ab****@example.com */
	public static String secretEmail(String email) {
		int at = email == null ? -1 : email.indexOf('@');
		if (at < 1) {
			return email;
		}
		return email.substring(0, Math.min(2, at)) + "****" + email.substring(at);
	}

	/** Drops the trailing "," of a comma-joined list. */
	public static String interceptionString(String str) {
		if (str != null && str.endsWith(",")) {
			// Only one trailing comma is removed: "a,b," gives "a,b" and "a,," gives "a,".
			return str.substring(0, str.length() - 1);
		}
		return str;
	}

	/** The text between start and the next end after it, or "" when a marker is missing. */
	public static String cuttingBetween(String str, String start, String end) {
		// str must be non-null. For example, "id=42&x" with markers "id=" and "&" gives "42",
		// because the search for the end marker starts after the start marker.
		int from = str.indexOf(start);
		if (from < 0) {
			return "";
		}
		from += start.length();
		int to = str.indexOf(end, from);
		return to < 0 ? "" : str.substring(from, to);
	}
}
