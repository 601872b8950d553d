/*
 * Stores the application context in a static field when the Application is created; getApplication
 * returns null if it is called before onCreate has run.
 */
package com.bravilio.customer.help.application;

import android.app.Application;
import android.content.Context;

/**
 * Library-side application: keeps the application context for the context-free helpers.
 */
public class BaseApplication extends Application {
	private static Context application;

	@Override
	public void onCreate() {
		super.onCreate();
		application = getApplicationContext();
	}

	public static Context getApplication() {
		return application;
	}
}
