package com.braberel.manager.ui.blueberry.service;

/** One news tab: its id (codewordId) and its name (value). */
public class TypeInfo {
    private String codewordId;
    private String value;

    public String getCodewordId() {
        return codewordId;
    }

    public String getValue() {
        return value;
    }
}
