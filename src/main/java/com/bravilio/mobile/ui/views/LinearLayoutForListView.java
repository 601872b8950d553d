/*
 * A LinearLayout that takes all of its children from a BaseAdapter in one pass.
 */
package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Non-scrolling list for use inside scroll views: one child per adapter row, built when the
 * adapter is set. Rows handle their own clicks.
 */
public class LinearLayoutForListView extends LinearLayout {

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call removes the old rows and asks getView for every position with a null convertView,
     * so no view is reused. Later changes to the adapter's data appear only when setAdapter is
     * called again.
     */
    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
