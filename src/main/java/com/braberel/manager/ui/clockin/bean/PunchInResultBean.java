/*
 * A punch result that carries only whether the punch was going to work or leaving work.
 */
package com.braberel.manager.ui.clockin.bean;

import java.io.Serializable;

public class PunchInResultBean implements Serializable {
    /** "0" go to work, "1" off work. */
    private String punchinType;

    public String getPunchinType() {
        return punchinType;
    }
}
