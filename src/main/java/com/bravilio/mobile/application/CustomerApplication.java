/*
 * Keeps a static reference to the running application, configures the image loader when the
 * process starts, and hands out one shared set of display options for the image adapters.
 */
package com.bravilio.mobile.application;

import com.bravilio.customer.help.application.BaseApplication;
import com.bravilio.mobile.R;
import com.bravilio.mobile.loadimg.DisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The app's Application: sets up the image loader and holds the display options of its images.
 */
public class CustomerApplication extends BaseApplication {
	private static CustomerApplication instance;
	private static DisplayImageStyle displayImageStyle;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs.
		instance = this;
		// This runs before any screen exists, so ImageLoader is set up before any adapter calls
		// displayImage.
		DisplayConfig.getInstanceConfig(this);
	}

	public static CustomerApplication getInstance() {
		return instance;
	}

	public static DisplayImageStyle getDisplayImageStyle() {
		// Created on first use and then reused, so every adapter gets the same option objects.
		if (displayImageStyle == null) {
			displayImageStyle = new DisplayImageStyle();
		}
		return displayImageStyle;
	}

	/**
	 * Image display options: plain for products and banners, a user placeholder for avatars.
	 */
	public static class DisplayImageStyle {
		private final DisplayImageOptions none = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		private final DisplayImageOptions user = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_null_icon)
				.showImageForEmptyUri(R.drawable.user_null_icon).showImageOnFail(R.drawable.user_null_icon)
				.cacheInMemory(true).cacheOnDisc(true).build();

		public DisplayImageOptions noneDisplayImageOptions() {
			return none;
		}

		public DisplayImageOptions userDisplayImageOptions() {
			return user;
		}
	}
}
