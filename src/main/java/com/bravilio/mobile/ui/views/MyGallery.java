/*
 * A Gallery with a self-repeating timer on the main thread that steps the selection forward by
 * one, animated, every SCROLL_DELAY milliseconds.
 */
package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Banner gallery that moves to the next item every few seconds while auto-scroll is on. Meant
 * for the endless banner adapters, whose positions never run out.
 */
public class MyGallery extends Gallery {

    private static final long SCROLL_DELAY = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posts itself again after every run, so it keeps going until stopAutoScroll removes it. An
     * empty gallery just waits and checks again next time.
     */
    private final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            if (getCount() > 0) {
                setSelection(getSelectedItemPosition() + 1, true);
            }
            handler.postDelayed(this, SCROLL_DELAY);
        }
    };

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing first means repeated start calls leave only one pending callback instead of
        // several timers in a row.
        handler.removeCallbacks(scrollNext);
        handler.postDelayed(scrollNext, SCROLL_DELAY);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollNext);
    }
}
