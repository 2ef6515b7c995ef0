package com.wi.share.model.base.response;

/**
 * Common view of a response: a numeric result code and a message.
 */
public interface IHttpResult {
    int getCode();

    String getMsg();
}
