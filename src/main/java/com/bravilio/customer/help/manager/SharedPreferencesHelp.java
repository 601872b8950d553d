/*
 * Wraps one private preferences file. getInstance builds a new wrapper on each call, but all of
 * them read and write the same file.
 */
package com.bravilio.customer.help.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings, kept in one SharedPreferences file.
 */
public class SharedPreferencesHelp {
	private static final String FILE_NAME = "bravilio_settings";
	private final SharedPreferences preferences;

	private SharedPreferencesHelp(Context context) {
		preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesHelp getInstance(Context context) {
		return new SharedPreferencesHelp(context);
	}

	public String getValue(String key, String defValue) {
		// Reading a key that was stored through the other setValue type throws ClassCastException
		// rather than returning the default.
		return preferences.getString(key, defValue);
	}

	public int getValue(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void setValue(String key, String value) {
		// commit writes before returning, and its boolean result is not passed on to the caller.
		preferences.edit().putString(key, value).commit();
	}

	public void setValue(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
