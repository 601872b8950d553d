/*
 * An ImageView that draws a translucent mask from R.color.mask_black_trans over itself while it is
 * in the pressed state.
 */
package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bravilio.mobile.R;

/**
 * ImageView that darkens its picture while it is pressed.
 */
public class BlackShadeImgeView extends ImageView {

    public BlackShadeImgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pressed state changes through this callback, and invalidate() makes onDraw run again so
     * the mask appears or disappears at once.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            // Drawn after super.onDraw, so the colour lies on top of the image and fills the whole
            // clip area.
            canvas.drawColor(getResources().getColor(R.color.mask_black_trans));
        }
    }
}
