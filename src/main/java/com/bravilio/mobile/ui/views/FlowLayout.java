/*
 * A wrapping row layout. onMeasure runs through the visible children, decides where each one goes,
 * and stores that spot in the child's own LayoutParams (x, y). onLayout then only adds padding and
 * places each child there. Because the positions come from measuring, onLayout depends on a
 * measure pass having run with the current children. The overridden LayoutParams hooks make sure
 * every child carries this class's LayoutParams, so the casts cannot fail.
 */
package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bravilio.mobile.R;

/**
 * Lays its children out left to right and starts a new line when the next child would not fit
 * the width. Spacing comes from the layout's horizontalSpacing/verticalSpacing.
 */
public class FlowLayout extends ViewGroup {

    private final int horizontalSpacing, verticalSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The space available for content; children wrap against this width, not the full width.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit (UNSPECIFIED), every child goes on one line.
        boolean wraps = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth(), childHeight = child.getMeasuredHeight();
            // x > 0 keeps a child that is wider than the line at the start of its own line instead
            // of wrapping forever. Example: maxWidth 100, spacing 10, children 60 and 50 wide: the
            // second would start at 70 and end at 120, so it moves to the next line.
            if (x > 0 && wraps && x + childWidth > maxWidth) {
                x = 0;
                // lineHeight already includes verticalSpacing, so the next line begins below the
                // tallest child plus the gap.
                y += lineHeight;
                lineHeight = 0;
            }
            lp.x = x;
            lp.y = y;
            // Width and height are taken from the child's edges, so the trailing horizontal and
            // vertical spacing is not counted in the size.
            width = Math.max(width, x + childWidth);
            height = Math.max(height, y + childHeight);
            x += childWidth + horizontalSpacing;
            // The tallest child on the line sets the line's height; it is reset to 0 each time a
            // line wraps.
            lineHeight = Math.max(lineHeight, childHeight + verticalSpacing);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The offsets stored during measuring are relative to the content area, so padding is
            // added here.
            int left = getPaddingLeft() + lp.x, top = getPaddingTop() + lp.y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are converted through
        // generateLayoutParams(ViewGroup.LayoutParams), keeping only width and height.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    /**
     * x and y are written only by onMeasure and read by onLayout; they are not set from XML.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        int x, y;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
