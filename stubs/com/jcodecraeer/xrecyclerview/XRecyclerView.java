// Stand-in for XRecyclerView: a RecyclerView that calls onRefresh when pulled down at its top (no header drawn).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    private static final float PULL_DP = 60;

    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private LoadingListener loadingListener;
    private float downY;
    private boolean downAtTop;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    // The app always turns load-more off, so the stand-in has no footer and never calls onLoadMore.
    public void setLoadingMoreEnabled(boolean enabled) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            downAtTop = !canScrollVertically(-1);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing
                && downAtTop && loadingListener != null
                && e.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density) {
            // Fires on release after an over-60 dp pull begun at the top (180 px at density 3),
            // not from a dragged header.
            refreshing = true;
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
