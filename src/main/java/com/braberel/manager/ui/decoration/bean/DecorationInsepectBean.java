package com.braberel.manager.ui.decoration.bean;

import java.util.List;

/** The check points of one stage and the id of the inspection log they are checked under. */
public class DecorationInsepectBean {
    private int logId;
    private List<DecorationPointBean> content;

    public int getLogId() {
        return logId;
    }

    public List<DecorationPointBean> getContent() {
        return content;
    }
}
