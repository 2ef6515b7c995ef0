/*
 * A named processing-time option with a select flag that starts false; name stays null until
 * setName is called.
 */
package com.braberel.manager.ui.report.bean;

import java.io.Serializable;

public class ProcessingTimeDto implements Serializable {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
