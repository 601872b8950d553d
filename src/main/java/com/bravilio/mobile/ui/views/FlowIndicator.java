/*
 * A dot indicator that reads its dot count, spacing, radius and two colours from XML attributes,
 * with defaults of 6dp spacing, a 3dp radius and white and half-transparent white. It sizes itself
 * to fit the dots plus padding, and redraws when setCount or setSeletion changes the state.
 * Nothing checks the selection against the count.
 */
package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bravilio.mobile.R;

/**
 * A centred row of dots, one per page, with the selected page's dot in its own colour.
 */
public class FlowIndicator extends View {

    /**
     * count is the number of dots, seletion the index drawn in seletedColor, and space the gap
     * between dot edges; all sizes are in pixels.
     */
    private int count, seletion, space, radius, normalColor, seletedColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
        count = a.getInt(R.styleable.FlowIndicator_count, 0);
        space = a.getDimensionPixelSize(R.styleable.FlowIndicator_space, (int) (6 * density));
        radius = a.getDimensionPixelSize(R.styleable.FlowIndicator_point_radius, (int) (3 * density));
        seletedColor = a.getColor(R.styleable.FlowIndicator_point_seleted_color, 0xffffffff);
        normalColor = a.getColor(R.styleable.FlowIndicator_point_normal_color, 0x80ffffff);
        a.recycle();
    }

    public void setCount(int count) {
        this.count = count;
        // A new count changes the measured width, so a new layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setSeletion(int seletion) {
        this.seletion = seletion;
        // Only the colours change, so a redraw is enough; an index outside 0..count-1 simply
        // leaves every dot in the normal colour.
        invalidate();
    }

    private int dotsWidth() {
        // Dot diameters plus the gaps between them: 3 dots with radius 3 and space 6 give 3·6 +
        // 2·6 = 30; with 0 dots, max() keeps the result at 0.
        return count * 2 * radius + Math.max(count - 1, 0) * space;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getPaddingLeft() + dotsWidth() + getPaddingRight(), widthMeasureSpec),
                resolveSize(getPaddingTop() + 2 * radius + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Horizontal padding is ignored here, so the row is centred on the full width: for width
        // 50 and a row of 30, left is 10 and the dot centres fall at 13, 25 and 37.
        int left = (getWidth() - dotsWidth()) / 2;
        // The vertical centre is taken inside the top and bottom padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == seletion ? seletedColor : normalColor);
            canvas.drawCircle(left + radius + i * (2 * radius + space), cy, radius, paint);
        }
    }
}
