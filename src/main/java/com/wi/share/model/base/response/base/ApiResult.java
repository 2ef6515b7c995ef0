/*
 * Holds a response's numeric code and message. This class makes no success check itself.
 */
package com.wi.share.model.base.response.base;

import com.wi.share.model.base.response.IHttpResult;

/**
 * 接口应答：code 为 100 表示成功
 */
public class ApiResult implements IHttpResult {
    private int code;
    private String msg;

    @Override
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    @Override
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
