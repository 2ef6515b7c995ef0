/*
 * Holds the single result string that the let-in post returns.
 */
package com.braberel.manager.ui.sharedparking.bean;

public class LetInResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
