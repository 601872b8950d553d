/*
 * Sets a pull-to-refresh layout's refresh and load-more switches from a page result and ends its
 * refresh or load-more animation; IsLoadMore is a shared static flag.
 */
package com.bravilio.mobile.utils;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;

public class ListViewRefreshManage {

    private static final int REFRESH_DATA = 1;
    private static final int LOADMORE_DATA = 2;

    private static final int DEFAULT_PAGE = 1;
    public static boolean IsLoadMore = true;

    /**
     * 控制第一次刷新或是加载更多默认显示或隐藏刷新或加载更多视图
     * 指定刷新视图或加载更多视图是否可滚动刷新或滚动加载更多
     * @param pullToRefreshLayout
     * @param datasSize 返回数据条数
     * @param current_page 当前页码
     */
    public static void isLoadMore_Refresh(PullToRefreshLayout pullToRefreshLayout, int datasSize, int current_page){

        // A page with data always allows refresh, and load more stays on only for 10 or more
        // items, so 7 items ends paging. An empty first page disables both gestures, while an
        // empty later page keeps refresh on.
        if (datasSize != 0) {
            pullToRefreshLayout.setIsRefresh(true);
            IsLoadMore = datasSize >= 10 ? true : false;
            pullToRefreshLayout.setIsLoadMore(IsLoadMore);
        } else {
            pullToRefreshLayout.setIsRefresh(current_page != DEFAULT_PAGE);
            IsLoadMore = current_page != DEFAULT_PAGE ? false : true;
            pullToRefreshLayout.setIsLoadMore(false);
        }
    }

    //根据请求结果结束刷新或加载更多：0成功，1失败
    public static void restoreLoadView(PullToRefreshLayout pullToRefreshLayout, String isSucceed, int loadDataType){

        // loadDataType 1 means refresh, 2 means load more, and any other value does nothing; only
        // "y" counts as success.
        if (loadDataType == REFRESH_DATA) {
            pullToRefreshLayout.refreshFinish(isSucceed.equals("y") ? 0 : 1);
        } else if (loadDataType == LOADMORE_DATA) {
            pullToRefreshLayout.loadmoreFinish(isSucceed.equals("y") ? 0 : 1);
        }
    }

}
