/*
 * Carries the values of a push message's extras, each exposed through a getter. There are no
 * setters or constructor parameters, so fields change only when something writes the private
 * fields directly. String fields stay null when the message lacks them, while noticeId and
 * noticeScope start at -1.
 */
package com.braberel.manager.broadcast;

/** The extras of a push message (JSON), read by JPushBusinessJump to open the matching screen. */
public class JumpEvent {
    private String orderId;
    private String assertId;
    private String caseId;
    private String realnameApproveId;
    private String sendType;
    private String signStatus;
    private String skipData;
    private String url;
    private String warningInfoId;
    private String goodsOutId;
    /**
     * Starts at -1 rather than 0, so a notice id of 0 can be told apart from a field that was
     * never filled.
     */
    private int noticeId = -1;
    /**
     * Same -1 starting value as noticeId, for the same reason.
     */
    private int noticeScope = -1;
    private String orderType;
    private String type;

    public String getOrderId() {
        return orderId;
    }

    public String getAssertId() {
        return assertId;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getRealnameApproveId() {
        return realnameApproveId;
    }

    public String getSendType() {
        return sendType;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSkipData() {
        return skipData;
    }

    public String getUrl() {
        return url;
    }

    public String getWarningInfoId() {
        return warningInfoId;
    }

    public String getGoodsOutId() {
        return goodsOutId;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public int getNoticeScope() {
        return noticeScope;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Lists every field, printing unset strings as null and the ints as numbers, so a logged
        // event shows exactly what arrived.
        return "JumpEvent{" +
                "orderId=" + orderId +
                ", assertId=" + assertId +
                ", caseId=" + caseId +
                ", realnameApproveId=" + realnameApproveId +
                ", sendType=" + sendType +
                ", signStatus=" + signStatus +
                ", skipData=" + skipData +
                ", url=" + url +
                ", warningInfoId=" + warningInfoId +
                ", goodsOutId=" + goodsOutId +
                ", noticeId=" + noticeId +
                ", noticeScope=" + noticeScope +
                ", orderType=" + orderType +
                ", type=" + type +
                '}';
    }
}
