/*
 * A subclass that adds nothing, so its elastic limit and spring-back come entirely from
 * OverScrollView.
 */
package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The global column page's elastic scroll view.
 */
public class MyScrollView extends OverScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
