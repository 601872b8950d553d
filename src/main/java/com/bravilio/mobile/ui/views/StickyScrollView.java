package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravilio.mobile.R;
import com.solderio.pulltorefresh.pullableview.PullableScrollView;

import java.util.ArrayList;

/**
 * Scroll view that pins a descendant tagged "sticky" to its top once the view has scrolled past
 * it; the lowest such view that has scrolled past wins. The pinned copy takes taps, and a shadow
 * (stuckShadowDrawable, stuckShadowHeight high) may be drawn under it.
 */
public class StickyScrollView extends PullableScrollView {

    private final ArrayList<View> stickyViews = new ArrayList<View>();
    private View stuckView;
    private boolean touchingStuck;
    private final int shadowHeight;
    private final Drawable shadowDrawable;

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickyScrollView);
        shadowHeight = a.getDimensionPixelSize(R.styleable.StickyScrollView_stuckShadowHeight, 0);
        shadowDrawable = a.getDrawable(R.styleable.StickyScrollView_stuckShadowDrawable);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
    }

    private void findStickyViews(View view) {
        if ("sticky".equals(view.getTag())) {
            stickyViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    /** Position of a descendant inside the scrolled content. */
    private int topOf(View view) {
        int top = 0;
        for (View v = view; v != this; v = (View) v.getParent()) {
            top += v.getTop();
        }
        return top;
    }

    private int leftOf(View view) {
        int left = 0;
        for (View v = view; v != this; v = (View) v.getParent()) {
            left += v.getLeft();
        }
        return left;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        stuckView = null;
        for (View view : stickyViews) {
            if (view.isShown() && topOf(view) < getScrollY() && (stuckView == null || topOf(view) > topOf(stuckView))) {
                stuckView = view;
            }
        }
        if (stuckView == null) {
            return;
        }
        canvas.save();
        canvas.translate(leftOf(stuckView), getScrollY());
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, stuckView.getHeight(), stuckView.getWidth(), stuckView.getHeight() + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.clipRect(0, 0, stuckView.getWidth(), stuckView.getHeight());
        stuckView.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchingStuck = stuckView != null && ev.getY() < stuckView.getHeight()
                    && ev.getX() >= leftOf(stuckView) && ev.getX() < leftOf(stuckView) + stuckView.getWidth();
        }
        if (!touchingStuck) {
            return super.dispatchTouchEvent(ev);
        }
        // A gesture that starts on the pinned copy goes to the real view, in its own coordinates.
        ev.offsetLocation(-leftOf(stuckView), 0);
        boolean handled = stuckView.dispatchTouchEvent(ev);
        ev.offsetLocation(leftOf(stuckView), 0);
        return handled;
    }
}
