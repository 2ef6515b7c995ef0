package com.braberel.manager.ui.core.bean;

/**
 * A login-free address of the office system.
 */
public class SingleLoginBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
