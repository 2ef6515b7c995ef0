/*
 * IOException carrying a server result code and message, built directly or copied from any
 * IHttpResult.
 */
package com.wi.share.model.base.response;

import java.io.IOException;

public class HttpRespException extends IOException implements IHttpResult {
    int code;
    String info;

    public HttpRespException(int code, String info) {
        super(info);
        this.code = code;
        this.info = info;
    }

    /**
     * Copies code and message once at construction; later changes to the source result are not
     * seen.
     */
    public HttpRespException(IHttpResult returnInfo) {
        this(returnInfo.getCode(), returnInfo.getMsg());
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Changes getMsg and getInfo only; getMessage keeps the text passed to super at construction.
     */
    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Code=" + code + ", Info='" + info + '\'';
    }
}
