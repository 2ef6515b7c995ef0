/*
 * Paging state with a page number and a more-pages flag; both default to 0 and false until set, so
 * a fresh bean reads page 0 with no more pages.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 分页信息 */
public class PageInfoBean implements Serializable {
    private int curPage;
    private boolean hasMore;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
