/*
 * Single callback that refreshDelay runs right after turning the refresh spinner on.
 */
package yutiantian.normal.swipeRefresh.listener;

/** 下拉刷新圈显示后执行的刷新动作 */
public interface RefreshDoingListener {
    void refreshDoing();
}
