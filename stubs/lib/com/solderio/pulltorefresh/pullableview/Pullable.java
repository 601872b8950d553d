// Stand-in for the pull-to-refresh library's child contract: a view inside PullToRefreshLayout
// tells whether it sits at its top (pull down allowed) or at its end (pull up allowed).
package com.solderio.pulltorefresh.pullableview;

interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
