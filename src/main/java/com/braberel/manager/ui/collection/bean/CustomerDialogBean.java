package com.braberel.manager.ui.collection.bean;

import java.util.List;

/** A dialog the H5 page asks for: type 1 one button, 2 two buttons (buttonMsg: positive, negative). */
public class CustomerDialogBean {
    private int type;
    private String content;
    private List<String> buttonMsg;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<String> getButtonMsg() {
        return buttonMsg;
    }
}
