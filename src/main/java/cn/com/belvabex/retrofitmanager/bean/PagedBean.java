package cn.com.belvabex.retrofitmanager.bean;

import java.util.List;

/** One page of a list: the rows and where the page stands. */
public class PagedBean<T> {
    private List<T> resultList;
    private PageResult pageResult;

    public List<T> getResultList() {
        return resultList;
    }

    public void setResultList(List<T> resultList) {
        this.resultList = resultList;
    }

    public PageResult getPageResult() {
        return pageResult;
    }

    public void setPageResult(PageResult pageResult) {
        this.pageResult = pageResult;
    }
}
