// Stand-in for the pull-to-refresh library's child contract: a view inside PullToRefreshLayout
// tells whether it sits at its top (pull down allowed) or at its end (pull up allowed).
package com.solderio.pulltorefresh.pullableview;

import android.widget.AbsListView;

interface Pullable {
    boolean canPullDown();

    boolean canPullUp();

    /** A list or grid whose first item shows whole (or that is empty). */
    static boolean atTop(AbsListView v) {
        return v.getCount() == 0 || (v.getFirstVisiblePosition() == 0 && v.getChildAt(0).getTop() >= 0);
    }

    /** A list or grid whose last item shows whole (or that is empty). */
    static boolean atEnd(AbsListView v) {
        return v.getCount() == 0 || (v.getLastVisiblePosition() == v.getCount() - 1
                && v.getChildAt(v.getChildCount() - 1).getBottom() <= v.getMeasuredHeight());
    }
}
