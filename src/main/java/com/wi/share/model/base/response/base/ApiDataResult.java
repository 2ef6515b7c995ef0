package com.wi.share.model.base.response.base;

/**
 * Response whose payload under data is a single value of type T, next to the inherited code and
 * msg.
 */
public class ApiDataResult<T> extends ApiResult {
    private T data;

    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
