/*
 * Passes its layout attributes straight to PullableScrollView and adds no behaviour of its own, so
 * any change to scroll handling belongs in that base class.
 */
package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.solderio.pulltorefresh.pullableview.PullableScrollView;

/**
 * The product detail page's scroll view; the page listens to its scrolling through
 * PullableScrollView's setScrollViewListener.
 */
public class StickyScrollView extends PullableScrollView {

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
