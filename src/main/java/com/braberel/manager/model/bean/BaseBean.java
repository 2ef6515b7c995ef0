/*
 * Carries a response status and message as Strings, with a toString for logging.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 接口应答基类：status */
public class BaseBean implements Serializable {
    private String status;
    private String msg;

    /**
     * Concatenation prints nulls literally, e.g. status "1" and no msg gives BaseBean{status='1',
     * msg='null'}.
     */
    @Override
    public String toString() {
        return "BaseBean{status='" + status + "', msg='" + msg + "'}";
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
