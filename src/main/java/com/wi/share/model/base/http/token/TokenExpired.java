/*
 * Event carrying the HTTP status, the business code and a message for an expired login; only the
 * constructor sets the fields.
 */
package com.wi.share.model.base.http.token;

/**
 * 登录失效事件
 */
public class TokenExpired {
    private int status;
    private int msgCode;
    private String msg;

    public TokenExpired(int status, int msgCode, String msg) {
        this.status = status;
        this.msgCode = msgCode;
        this.msg = msg;
    }

    public int getStatus() { return status; }
    public int getMsgCode() { return msgCode; }
    public String getMsg() { return msg; }
}
