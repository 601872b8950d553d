/*
 * Gives an image loader callback that fades a loaded bitmap in only on the first display of each
 * URL.
 */
package com.bravilio.mobile.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an image in the first time its URL is shown; later displays of the same URL appear at once.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
	/**
	 * Static, so one record spans every listener instance. Entries are never removed.
	 */
	private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// add returns true only for a URL not yet in the set, so the 500 ms fade runs once per
		// URL. A null bitmap skips the fade.
		if (loadedImage != null && displayedImages.add(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
		}
	}
}
