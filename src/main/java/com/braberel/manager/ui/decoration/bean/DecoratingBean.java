package com.braberel.manager.ui.decoration.bean;

/** Whether a room is being decorated, and the decoration's id when it is. */
public class DecoratingBean {
    private boolean decorating;
    private String decorationId;

    public boolean isDecorating() {
        return decorating;
    }

    public String getDecorationId() {
        return decorationId;
    }
}
