package cn.com.belvabex.retrofitmanager.bean;

public class SimpleResp<T> extends BaseResp {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
