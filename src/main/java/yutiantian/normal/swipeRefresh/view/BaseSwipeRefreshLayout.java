/*
 * Wraps the library pull-to-refresh layout with a blue spinner and helpers: one registers the pull
 * listener, one shows the spinner and then runs a refresh action, one hides it again.
 */
package yutiantian.normal.swipeRefresh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;

/**
 * 下拉刷新布局：initSwipeRefresh 设置监听；refreshDelay 先显示刷新圈再执行刷新；refreshComplete 收起
 */
public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {

    public BaseSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(Color.parseColor("#4285F4"));
    }

    public void initSwipeRefresh(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    public void refreshDelay(final RefreshDoingListener listener) {
        // Posted so it runs on the UI thread after pending work; setting refreshing from code does
        // not call the OnRefreshListener, so the action is invoked here directly.
        post(() -> {
            setRefreshing(true);
            if (listener != null) listener.refreshDoing();
        });
    }

    public void refreshComplete() {
        // Also posted, so it queues behind a pending refreshDelay on the same view and cannot run
        // before it.
        post(() -> setRefreshing(false));
    }
}
