package com.bravilio.customer.help.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

/**
 * <pre>
 *    desc   : This is KCStringUtils 我的常用string 的方法
 * </pre>
 */
public class KCStringUtils {
	/**
	 * 将字符串转换成样式字符串（红色）
	 * 
	 * @param text
	 *            原字符串
	 * @return 样式字符串
	 */
	public static Spanned getErrorSpanned(String text) {
		// The colour is hex without '#', because the markup adds it.
		return getErrorSpanned(text, "FF0000");
	}

	/**
	 * 将字符串转换成样式字符串
	 * 
	 * @param text
	 *            原字符串
	 * @param color
	 *            颜色
	 * @return 样式字符串
	 */
	public static Spanned getErrorSpanned(String text, String color) {
		// Text goes in as markup, so any '<' or '&' in it is read as HTML.
		return Html.fromHtml("<font color='#" + color + "'>" + text
				+ "</font>");
	}

	/**
	 * 将字符串转换成样式字符串
	 * 
	 * @param context
	 *            程序入口
	 * @param resid
	 *            资源ID
	 * @return 样式字符串
	 */
	public static Spanned getErrorSpanned(Context context, int resid) {
		return getErrorSpanned(context, resid, "FF0000");
	}

	/**
	 * 将字符串转换成样式字符串（红色）
	 * 
	 * @param context
	 *            程序入口
	 * @param text
	 *            原字符串
	 * @return 样式字符串
	 */
	public static Spanned getErrorSpanned(Context context, String text) {
		// Always red.
		return Html.fromHtml("<font color='#FF0000'>" + text + "</font>");
	}

	/**
	 * 将字符串转换成样式字符串
	 * 
	 * @param context
	 *            程序入口
	 * @param resid
	 *            资源ID
	 * @param color
	 *            颜色
	 * @return 样式字符串
	 */
	public static Spanned getErrorSpanned(Context context, int resid, String color) {
		return Html.fromHtml("<font color='#"+color+"'>"
				+ context.getString(resid) +"</font>");
	}

	/**
	 * 获取字符串
	 * 
	 * @param context
	 *            程序入口
	 * @param resid
	 *            资源ID
	 * @return 字符串
	 */
	public static String getTextString(Context context, int resid) {
		return context.getResources().getString(resid);
	}

	/**
	 * 获取字符串
	 * 
	 * @param context
	 *            程序入口
	 * @param resid
	 *            资源ID
	 * @return 字符串
	 */
	public static String getTextString(Context context, int resid,
			String arg1, String arg2) {
		Object[] args = { arg1, arg2 };
		// The string resource must be a format string whose placeholders match the argument count,
		// e.g. "%1$s … %2$s".
		return context.getResources().getString(resid, args);
	}

	/**
	 * 获取字符串
	 * 
	 * @param context
	 *            程序入口
	 * @param resid
	 *            资源ID
	 * @return 字符串
	 */
	public static String getTextString(Context context, int resid,
			String arg1) {
		Object[] args = { arg1 };
		return context.getResources().getString(resid, args);
	}

	/**
	 * 文本转HTML
	 */
	public static String getHtmlString(String old) {
		// Null or empty input gives "" rather than an empty page.
		String result = "";
		if (old != null && old.length() > 0) {
			String text = old;
			while (text.indexOf("  ") >= 0) {
				// Each pair of ASCII spaces becomes one ideographic space U+3000. Four spaces give
				// two ideographic spaces, and three spaces give one plus a plain space.
				text = text.replace("  ", "　");
			}
			while (text.indexOf("\r\n") >= 0) {
				// Only CRLF becomes a break; a lone \n is left as is.
				text = text.replace("\r\n", "</br>");
			}
			// Fixed page style: justified text, 150% line height, font size 17, black text on a
			// transparent background.
			result = "<html><head></head><body style=\"text-align:justify;line-height:150%;font-size:17;color:#000000;"
					+ "background-color:transparent;\">"
					+ text
					+ "</body> </html>";
		}
		return result;
	}
}
