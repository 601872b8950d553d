/*
 * Adds strike-through or underline styling to a TextView, either through Paint flags or through
 * HTML underline markup.
 */
package com.bravilio.customer.help.utils;

import android.graphics.Paint;
import android.text.Html;
import android.widget.TextView;

public class TextViewPaint {
	
	/**
	 * TextView加上中划线
	 * @param textView
	 */
	public static void paintStrike(TextView textView) {
		// setFlags replaces every existing paint flag, so only strike-through and anti-alias
		// remain set.
		textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); 
		textView.getPaint().setAntiAlias(true);
	}
	
	/**
	 * TextView加上下划线
	 * @param textView
	 */
	public static void paintuUnderline(TextView textView,String text) {
		textView.setText(Html.fromHtml("<u>"+text+"</u>"));
	}
	
	/**
	 * TextView加上下划线
	 * @param textView
	 */
	public static void paintuUnderline(TextView textView) {
		// Also replaces all flags, dropping anti-alias until the next line sets it again.
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		textView.getPaint().setAntiAlias(true);
	}}
