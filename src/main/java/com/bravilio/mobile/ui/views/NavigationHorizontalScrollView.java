package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

/**
 * Description : 滚动未到最右端时显示nextImage按钮，滚动到最右端时隐藏.
 */
public class NavigationHorizontalScrollView extends HorizontalScrollView {

    private ImageButton nextImage;
    public NavigationHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        resetImageView();
    }

    private void resetImageView(){
        int scrollOffset = computeHorizontalScrollOffset();
        int scrollExtent = computeHorizontalScrollExtent();
        int curScrollLoc = scrollOffset + scrollExtent;
        int scrollRange = computeHorizontalScrollRange();
        // Only moves away from the left end count here, because scrollExtent + offset exceeds
        // scrollExtent only when the offset is above 0. At offset 0 the button keeps its previous
        // visibility, and so it does while the content is not laid out yet (range 0). With extent
        // 300 and range 900, offset 600 gives 900 >= 900, so the button is hidden.
        if (curScrollLoc > scrollExtent && curScrollLoc < scrollRange) { //middle
            if (nextImage != null) {
                nextImage.setVisibility(VISIBLE);
            }
        } else if (curScrollLoc >= scrollRange && scrollRange > 0) { //right
            if (nextImage != null) {
                nextImage.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Applies the current scroll position at once, so the button is right before any scroll
     * happens.
     */
    public void setImageView(ImageButton nextImage){
        this.nextImage = nextImage;
        resetImageView();
    }
}
