/*
 * Generic page of synced data: a PageResult, the list of items of type T, a reload flag and a
 * last-modified time. The class only stores these values; acting on reload or the time is left to
 * callers.
 */
package com.braberel.manager.model.bean;

import cn.com.belvabex.retrofitmanager.bean.PageResult;
import java.io.Serializable;
import java.util.List;

/** 离线数据分页包：reload 为真时先清空本地表，lastModifiedTime 为本次同步时间 */
public class NonNetDbBean<T> implements Serializable {
    private PageResult pageResult;
    private List<T> resultList;
    /**
     * Plain boolean, so it reads false unless set.
     */
    private boolean reload;
    private String lastModifiedTime;

    public PageResult getPageResult() {
        return pageResult;
    }

    public void setPageResult(PageResult pageResult) {
        this.pageResult = pageResult;
    }

    public List<T> getResultList() {
        return resultList;
    }

    public void setResultList(List<T> resultList) {
        this.resultList = resultList;
    }

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }
}
