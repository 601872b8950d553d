// Stand-in for the pull-to-refresh library's container: a header (R.layout.refresh_head) above its
// one Pullable child and a footer (R.layout.load_more) below it. Pulling the child down at its top
// calls onRefresh, pulling it up at its end calls onLoadMore; refreshFinish/loadmoreFinish
// (0 = succeeded, 1 = failed) show the result and then hide the header/footer again.
package com.solderio.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.mobile.R;

public class PullToRefreshLayout extends RelativeLayout {

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;
    /** How long the result stays shown before the header/footer hides (ms). */
    private static final int SHOW_RESULT_TIME = 1000;

    private int state = INIT;
    private OnRefreshListener onRefreshListener;
    private boolean isRefresh = true;
    private boolean isLoadMore = true;
    private float lastY;
    /** How far the child is pulled down (> 0) or up (< 0). */
    private float pullDownY;
    private float pullUpY;

    private View pullableView;
    private View refreshView;
    private View pullView;
    private View refreshingView;
    private ImageView refreshStateImageView;
    private TextView refreshStateTextView;
    private View loadmoreView;
    private View pullUpView;
    private View loadingView;
    private ImageView loadStateImageView;
    private TextView loadStateTextView;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void refreshFinish(int refreshResult) {
        refreshingView.clearAnimation();
        refreshingView.setVisibility(View.GONE);
        refreshStateImageView.setImageResource(refreshResult == 0 ? R.drawable.refresh_succeed : R.drawable.refresh_failed);
        refreshStateImageView.setVisibility(View.VISIBLE);
        refreshStateTextView.setText(refreshResult == 0 ? R.string.refresh_succeed : R.string.refresh_fail);
        hideLater();
    }

    public void loadmoreFinish(int refreshResult) {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        loadStateImageView.setImageResource(refreshResult == 0 ? R.drawable.load_succeed : R.drawable.load_failed);
        loadStateImageView.setVisibility(View.VISIBLE);
        loadStateTextView.setText(refreshResult == 0 ? R.string.load_succeed : R.string.load_fail);
        hideLater();
    }

    private void hideLater() {
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                pullDownY = 0;
                pullUpY = 0;
                changeState(INIT);
                requestLayout();
            }
        }, SHOW_RESULT_TIME);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pullableView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        refreshView = inflater.inflate(R.layout.refresh_head, this, false);
        loadmoreView = inflater.inflate(R.layout.load_more, this, false);
        addView(refreshView);
        addView(loadmoreView);
        pullView = refreshView.findViewById(R.id.pull_icon);
        refreshingView = refreshView.findViewById(R.id.refreshing_icon);
        refreshStateImageView = (ImageView) refreshView.findViewById(R.id.state_iv);
        refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
        pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
        loadingView = loadmoreView.findViewById(R.id.loading_icon);
        loadStateImageView = (ImageView) loadmoreView.findViewById(R.id.loadstate_iv);
        loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        int height = b - t;
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        pullableView.layout(0, offset, width, offset + height);
        loadmoreView.layout(0, offset + height, width, offset + height + loadmoreView.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // The pull follows half of the finger's travel.
            float dy = (ev.getY() - lastY) / 2;
            lastY = ev.getY();
            if (state == REFRESHING || state == LOADING || state == DONE) {
                break;
            }
            Pullable pullable = (Pullable) pullableView;
            if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && isRefresh && pullable.canPullDown())) {
                pullDownY = Math.max(0, pullDownY + dy);
                changeState(pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
            } else if (pullUpY < 0 || (dy < 0 && isLoadMore && pullable.canPullUp())) {
                pullUpY = Math.min(0, pullUpY + dy);
                changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
            } else {
                break;
            }
            requestLayout();
            // While it is pulled the child neither scrolls nor takes the touch as a click.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (state == RELEASE_TO_REFRESH) {
                pullDownY = refreshView.getMeasuredHeight();
                changeState(REFRESHING);
                onRefreshListener.onRefresh(this);
            } else if (state == RELEASE_TO_LOAD) {
                pullUpY = -loadmoreView.getMeasuredHeight();
                changeState(LOADING);
                onRefreshListener.onLoadMore(this);
            } else if (state == INIT) {
                pullDownY = 0;
                pullUpY = 0;
            }
            requestLayout();
            break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void changeState(int to) {
        if (state == to) {
            return;
        }
        state = to;
        switch (to) {
        case INIT:
            refreshStateImageView.setVisibility(View.GONE);
            refreshStateTextView.setText(R.string.pull_to_refresh);
            pullView.clearAnimation();
            pullView.setVisibility(View.VISIBLE);
            loadStateImageView.setVisibility(View.GONE);
            loadStateTextView.setText(R.string.pullup_to_load);
            pullUpView.clearAnimation();
            pullUpView.setVisibility(View.VISIBLE);
            break;
        case RELEASE_TO_REFRESH:
            refreshStateTextView.setText(R.string.release_to_refresh);
            pullView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reverse_anim));
            break;
        case REFRESHING:
            pullView.clearAnimation();
            pullView.setVisibility(View.GONE);
            refreshingView.setVisibility(View.VISIBLE);
            refreshingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotating));
            refreshStateTextView.setText(R.string.refreshing);
            break;
        case RELEASE_TO_LOAD:
            loadStateTextView.setText(R.string.release_to_load);
            pullUpView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reverse_anim));
            break;
        case LOADING:
            pullUpView.clearAnimation();
            pullUpView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotating));
            loadStateTextView.setText(R.string.loading);
            break;
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
