package com.braberel.manager.view;

/** 列表滑到底部，加载更多 */
public interface OnLoadingMoreLinstener {
    void OnLoadingMore();
}
