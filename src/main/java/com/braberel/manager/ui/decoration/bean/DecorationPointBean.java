package com.braberel.manager.ui.decoration.bean;

/** A check point of a decoration stage. */
public class DecorationPointBean {
    private String pointId;
    private String pointValue;

    public String getPointId() {
        return pointId;
    }

    public String getPointValue() {
        return pointValue;
    }
}
