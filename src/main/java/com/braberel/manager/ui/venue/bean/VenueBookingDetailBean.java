/*
 * Holds one venue booking order with its status codes, after-sale state, money amounts kept as
 * strings, invoice details and a nested list of schedules. It is Serializable, so every field's
 * type must also be serializable for writing to succeed. That includes InvoiceDetailBean and the
 * concrete list holding ScheduleListBean items. Three methods derive values rather than return a
 * field: isClose folds the two closed codes together, getPlaceServerList splits the
 * comma-separated service text, and ScheduleListBean.getStringTimeStatus maps timeStatus to a
 * label. The booking adapter reads status, aftersaleStatus, picUrl and scheduleList to build each
 * row.
 */
package com.braberel.manager.ui.venue.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VenueBookingDetailBean implements Serializable {
    /**
     * A fixed serial version keeps previously serialized instances readable after compatible field
     * changes. The nested ScheduleListBean declares none, so Java computes its id from the class
     * structure.
     */
    private static final long serialVersionUID = -3938536560829197994L;


    /**
     * Order status codes, compared against status by isClose and by the booking adapter. Both 3
     * and 5 mean closed, and 4 is pending receive.
     */
    public static final int OrderNeedPay = 1;

    public static final int OrderComplete = 2;

    public static final int OrderClose = 3;

    /**
     * A second closed code, so any check for a closed order must test both values, as isClose
     * does.
     */
    public static final int OrderClose2 = 5;

    public static final int OrderReceive = 4;

    /**
     * Read and written only through getId and setId; no accessor carries this field's own name.
     */
    private String orderId;


    /**
     * When this is empty or null, the booking list clears the row's image instead of loading one.
     */
    private String picUrl;

    private String mobileNum;


    private String userName;


    /**
     * Stays 0 when never set. The booking adapter shows the after-sale view only for 1, 2 and 3,
     * and for status 4 it colours the label red only while this is 0.
     */
    private int aftersaleStatus;

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    private String cancelReason; //退款原因


    /**
     * True only for status 3 or 5, so the default 0 of an unset status counts as not closed.
     */
    public boolean isClose() {
        return status == OrderClose || status == OrderClose2;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    private String refundAmount; //退款金额
    private String priceTicketMoney; //总价格

    public String getPriceTicketMoney() {
        return priceTicketMoney;
    }

    public void setPriceTicketMoney(String priceTicketMoney) {
        this.priceTicketMoney = priceTicketMoney;
    }

    public String getPriceTicketNum() {
        return priceTicketNum;
    }

    public void setPriceTicketNum(String priceTicketNum) {
        this.priceTicketNum = priceTicketNum;
    }

    private String priceTicketNum;//场地数量


    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getId() {
        return orderId;
    }

    public void setId(String id) {
        this.orderId = id;
    }

    private String enterpriseName;

    private String invoiceType;

    private InvoiceDetailBean invoice;

    private String address;

    /**
     * Money amounts are kept as strings, so any parsing, formatting or arithmetic is left to
     * callers.
     */
    private String orderMoneyTotal;

    private String orderMoney;

    private String orderMoneyReal;

    private String isPay;

    private String moneyType;

    private String serialNumber;

    private String referTime;

    private String remark;

    private String houseName;

    private String placeServerContent; //设施和服务

    /**
     * May be null if never set, since the booking adapter passes it straight to its nested list
     * without a check.
     */
    private List<ScheduleListBean> scheduleList; //场次详情

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public InvoiceDetailBean getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceDetailBean invoice) {
        this.invoice = invoice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderMoneyTotal() {
        return orderMoneyTotal;
    }

    public void setOrderMoneyTotal(String orderMoneyTotal) {
        this.orderMoneyTotal = orderMoneyTotal;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderMoneyReal() {
        return orderMoneyReal;
    }

    public void setOrderMoneyReal(String orderMoneyReal) {
        this.orderMoneyReal = orderMoneyReal;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getReferTime() {
        return referTime;
    }

    public void setReferTime(String referTime) {
        this.referTime = referTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getPlaceServerContent() {
        return placeServerContent;
    }

    public void setPlaceServerContent(String placeServerContent) {
        this.placeServerContent = placeServerContent;
    }

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * One bookable time slot of the order. timeStatus drives the status labels, while strDateTime
     * and strTimeStatus are separate strings that neither adapter reads.
     */
    public static class ScheduleListBean implements Serializable {
        private String dateTime;
        private String scheduleId;
        /**
         * Kept as text. The schedule adapter parses it and shows null, non-numeric or zero values
         * as free.
         */
        private String schedulePrice;
        private String strDateTime;
        private String strTimeStatus;

        /**
         * Derives the label from timeStatus and ignores strTimeStatus, so the two can disagree.
         * Values outside 0 to 2 give an empty string.
         */
        public String getStringTimeStatus() {
            switch (timeStatus) {
                case 0:
                    return "未开始";
                case 1:
                    return "进行中";
                case 2:
                    return "已结束";
                default:
                    return "";
            }
        }

        private int timeStatus; //0未开始，1进行中，2已结束

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getSchedulePrice() {
            return schedulePrice;
        }

        public void setSchedulePrice(String schedulePrice) {
            this.schedulePrice = schedulePrice;
        }

        public String getStrDateTime() {
            return strDateTime;
        }

        public void setStrDateTime(String strDateTime) {
            this.strDateTime = strDateTime;
        }

        public String getStrTimeStatus() {
            return strTimeStatus;
        }


        public void setStrTimeStatus(String strTimeStatus) {
            this.strTimeStatus = strTimeStatus;
        }

        public int getTimeStatus() {
            return timeStatus;
        }

        public void setTimeStatus(int timeStatus) {
            this.timeStatus = timeStatus;
        }

    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    private String orgName;


    /**
     * Builds a new list on each call, and changes to it are never written back. Splitting on
     * commas does no trimming: "wifi,parking" gives two items, "a,,b" keeps an empty middle item
     * and trailing empty items are dropped. Empty or null content yields a new empty ArrayList.
     * Non-empty content yields the fixed-size list from Arrays.asList, on which add or remove
     * throws UnsupportedOperationException.
     */
    public List<String> getPlaceServerList() {
        List<String> placeServerList = new ArrayList<>();
        if (!TextUtils.isEmpty(placeServerContent)) {
            String[] placeServer = placeServerContent.split(",");
            placeServerList = Arrays.asList(placeServer);
        }
        return placeServerList;
    }

    public int getAftersaleStatus() {
        return aftersaleStatus;
    }

    public void setAftersaleStatus(int aftersaleStatus) {
        this.aftersaleStatus = aftersaleStatus;
    }


    private String beginTime;
    private String endTime;
    /**
     * Kept apart from status: isClose and the booking list read only status, never this field.
     */
    private int orderStatus;


    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPlaceDate() {
        return placeDate;
    }

    public void setPlaceDate(String placeDate) {
        this.placeDate = placeDate;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String placeDate;
    private String placeName;
    /**
     * Defaults to 0, which matches none of the order status constants, so an unset order is
     * neither closed nor labelled by the booking list.
     */
    private int status;
}
