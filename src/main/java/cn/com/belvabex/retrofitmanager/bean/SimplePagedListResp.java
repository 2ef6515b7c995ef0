package cn.com.belvabex.retrofitmanager.bean;

public class SimplePagedListResp<T> extends BaseResp {
    private PagedBean<T> data;

    public PagedBean<T> getData() {
        return data;
    }

    public void setData(PagedBean<T> data) {
        this.data = data;
    }
}
