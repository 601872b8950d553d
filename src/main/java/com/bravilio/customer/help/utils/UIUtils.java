/*
 * Gives static access to toasts, resources and view inflation through the application Context from
 * BaseApplication, so callers need no Context of their own.
 */
package com.bravilio.customer.help.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bravilio.customer.help.application.BaseApplication;

/**
 * UI helpers that take their Context from the application.
 */
public class UIUtils {

	private static Context getContext() {
		return BaseApplication.getApplication();
	}

	/**
	 * Toasts need a thread with a Looper, so call these from the main thread.
	 */
	public static void shortToast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void shortToast(int resId) {
		Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void longToast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
	}

	public static String getString(int resId) {
		return getContext().getResources().getString(resId);
	}

	public static String[] getStringArray(int resId) {
		return getContext().getResources().getStringArray(resId);
	}

	public static int getColor(int resId) {
		return getContext().getResources().getColor(resId);
	}

	public static int getDimens(int resId) {
		return getContext().getResources().getDimensionPixelSize(resId);
	}

	public static Drawable getDrawable(int resId) {
		return getContext().getResources().getDrawable(resId);
	}

	/**
	 * Inflating with no parent drops the layout root's own layout parameters, which is why the
	 * gallery adapters set Gallery.LayoutParams after calling this.
	 */
	public static View inflate(Context context, int layoutId) {
		return View.inflate(context, layoutId, null);
	}
}
