package com.braberel.manager.ui.notification.interfaces;

/** Callbacks of a page shown by WebViewTemplateUtils. */
public interface OperaterClickListener {
    void onOperateClick(String url);

    void setTitle(String title);

    void setCloseVisible();
}
