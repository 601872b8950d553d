/*
 * A ScrollView that overrides the vertical over-scroll limit on every overScrollBy call.
 */
package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that can be dragged up to 60dp past either end and springs back when released.
 */
public class OverScrollView extends ScrollView {

    private final int maxOverScroll;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once; at density 2.0 the limit is 120 px.
        maxOverScroll = (int) (60 * getResources().getDisplayMetrics().density);
        // ALWAYS lets the elastic pull work even when the content is shorter than the view.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced; the horizontal one is passed on unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScroll, isTouchEvent);
    }
}
