package com.braberel.manager.ui.notification.bean;

/** The work order the notice page opens ("_app_order_detail"). */
public class CaseIdDto {
    private String caseId;

    public String getCaseId() {
        return caseId;
    }
}
