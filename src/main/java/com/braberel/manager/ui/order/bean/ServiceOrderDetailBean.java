/*
 * Holds one service work order's detail as flat Strings, string arrays and two bean lists, read by
 * Gson and passed between Android components as a Parcelable. Gson matches JSON keys to field
 * names, except isSignType, which takes the key isSignTypeNew. writeToParcel and the protected
 * Parcel constructor handle every field in the same fixed order, so a field added to one must be
 * added at the same position in the other. The selected tags are exposed only as a comma-joined
 * string; every other getter returns the stored value unchanged.
 */
package com.braberel.manager.ui.order.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看工单详情
 */
public class ServiceOrderDetailBean implements Parcelable {
    /**
     * 满意度评价说明
     */
    private String appraiseContent;
    /**
     * 评价等级
     */
    private String appraiseQuality;
    /**
     * 速度等级
     */
    private String appraiseSpeed;
    /**
     * 是否回访：1：已回访，0：未回访
     */
    private String callBackFlag;
    /**
     * 选中的标签
     */
    private ArrayList<TagBean> countersignTypeList;
    /**
     * 客户服务名称
     */
    private String customName;
    /***
     * 处理人姓名
     */
    private String dealUsername;
    /**
     * 处理人联系方式
     */
    private String dealPhone;
    /**
     * 处理时间
     */
    private String dealTime;
    /**
     * Kept apart from dealUsername and dealPhone; this class only stores, parcels and returns it,
     * so nothing here keeps the three consistent with each other.
     */
    private String dealUser;
    /**
     * 折扣
     */
    private String discountNum;
    /**
     * 赠送状态：是（1）否（0）
     */
    private String givingStatus;
    /**
     * 服务单编号
     */
    private String id;
    /**
     * 接单人姓名
     */
    private String inceptUsername;
    /**
     * 接单人电话
     */
    private String inceptPhone;
    /**
     * (Long）  接单时间
     */
    private String inceptTime;
    /**
     * Like dealUser, it sits beside the named incept fields, and nothing here ties them together;
     * it is parceled right after inceptTime.
     */
    private String inceptUser;
    /**
     * inuser, inuserName and inuserPhone form another group that is only stored and parceled in
     * this order, after inceptUser and before isJTReport.
     */
    private String inuser;
    private String inuserName;
    private String inuserPhone;
    /**
     * 是否是集团上报
     */
    private String isJTReport;
    /**
     * 是否需要物业人员签字确认：1 开启  0  关闭
     */
    @SerializedName("isSignTypeNew")
    private String isSignType;
    /**
     * Declared as a List, but unparceling rebuilds it as an ArrayList through GoodsBean.CREATOR,
     * so GoodsBean must stay Parcelable for both directions.
     */
    private List<GoodsBean> goodsList;
    /**
     * A raw String; apart from its getter, setter and the parcel methods, no code in this class
     * reads it or compares it with the amount fields.
     */
    private String moneyType;
    /**
     * 问题描述
     */
    private String orderContent;
    /**
     * 订单处理回访备注
     */
    private String orderFeedback;
    /**
     * 费用金额
     */
    private String orderMoney;
    /**
     * Stored beside discountNum with no calculation between them. Every amount in this class is a
     * String, so any arithmetic needs parsing first and must handle blank or null values.
     */
    private String orderMoneyDiscount;
    /**
     * 报销金额
     */
    private String orderMoneyExpenses;
    /**
     * 人工费金额
     */
    private String orderMoneyLabor;
    /**
     * 材料费金额
     */
    private String orderMoneyMaterial;
    /**
     * 自费金额
     */
    private String orderMoneyReal;
    /**
     * 人工费+材料费总金额
     */
    private String orderMoneyTotal;
    /**
     * 订单编号
     */
    private String orderNumber;
    /**
     * 订单处理备注
     */
    private String orderRemark;
    /**
     * orderStatus and payStatus are free text here; nothing in this class limits them to a fixed
     * set of values.
     */
    private String orderStatus;
    private String payStatus;
    /**
     * A String, like dealTime and inceptTime; no date parsing or formatting happens in this class.
     */
    private String referTime;
    /***
     * 服务描述
     */
    private String remark;
    /**
     * Kept separate from id and orderNumber; all three are only stored and parceled, never derived
     * from one another.
     */
    private String serialNumber;
    /**
     * 任务编码code
     */
    private String subCode;
    /**
     * subCode, subCommunityId, subImg and subjectId share a prefix but are independent here;
     * subImg is a single String, while the other image fields are arrays.
     */
    private String subCommunityId;
    /**
     * 任务图
     */
    private String subImg;

    private String subjectId;
    /**
     * 任务状态（REFER or ACCEPT or DEAL or FINISHED ）
     */
    private String taskStatus;
    /**
     * （String）  工单承诺有效时间
     */
    private String timeQuantum;
    /***
     * 客户地址
     */
    private String userAddress;
    /**
     * 客户姓名
     */
    private String userName;
    /**
     * 客户电话
     */
    private String userPhone;
    /**
     * The image arrays are written with writeStringArray, which records null, so a missing array
     * comes back null rather than empty, and readers must check for null.
     */
    private String[] countersignImages;
    /**
     * 订单处理图片
     */
    private String[] orderDisposeImages;
    private String[] serviceImages;

    private String orderType; //是否是召回改派工单 1是 其它非

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public String getAppraiseQuality() {
        return appraiseQuality;
    }

    public void setAppraiseQuality(String appraiseQuality) {
        this.appraiseQuality = appraiseQuality;
    }

    public String getAppraiseSpeed() {
        return appraiseSpeed;
    }

    public void setAppraiseSpeed(String appraiseSpeed) {
        this.appraiseSpeed = appraiseSpeed;
    }

    public String getCallBackFlag() {
        return callBackFlag;
    }

    public void setCallBackFlag(String callBackFlag) {
        this.callBackFlag = callBackFlag;
    }

    /**
     * Joins the selected tag names with commas: names "A", "B", "C" give "A,B,C", and an empty
     * list gives "". A null list, left when the response omits it, also gives "". Only this
     * joined string is exposed; no getter returns the TagBean list itself.
     */
    public String getcountersignTypeList() {
        String type = "";
        if (countersignTypeList == null) {
            return type;
        }
        // Walks the tags in list order and appends each name with string concatenation, so a null
        // name becomes the text "null".
        for (int i = 0; i < countersignTypeList.size(); i++) {
            // The separator test looks at the text built so far, not at the index. With names ""
            // and "B", the empty first name leaves type empty, so the result is "B" with no
            // leading comma.
            if (TextUtils.isEmpty(type)) {
                type = type + countersignTypeList.get(i).getCountersignName();
            } else {
                type = type + "," + countersignTypeList.get(i).getCountersignName();
            }
        }
        return type;
    }

    /**
     * Keeps the caller's list itself; later edits to that list change what getcountersignTypeList
     * returns and what writeToParcel writes.
     */
    public void setcountersignTypeList(ArrayList<TagBean> countersignTypeList) {
        this.countersignTypeList = countersignTypeList;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getDealUsername() {
        return dealUsername;
    }

    public void setDealUsername(String dealUsername) {
        this.dealUsername = dealUsername;
    }

    public String getDealPhone() {
        return dealPhone;
    }

    public void setDealPhone(String dealPhone) {
        this.dealPhone = dealPhone;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getDealUser() {
        return dealUser;
    }

    public void setDealUser(String dealUser) {
        this.dealUser = dealUser;
    }

    public String getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }

    public String getGivingStatus() {
        return givingStatus;
    }

    public void setGivingStatus(String givingStatus) {
        this.givingStatus = givingStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInceptUsername() {
        return inceptUsername;
    }

    public void setInceptUsername(String inceptUsername) {
        this.inceptUsername = inceptUsername;
    }

    public String getInceptPhone() {
        return inceptPhone;
    }

    public void setInceptPhone(String inceptPhone) {
        this.inceptPhone = inceptPhone;
    }

    public String getInceptTime() {
        return inceptTime;
    }

    public void setInceptTime(String inceptTime) {
        this.inceptTime = inceptTime;
    }

    public String getInceptUser() {
        return inceptUser;
    }

    public void setInceptUser(String inceptUser) {
        this.inceptUser = inceptUser;
    }

    public String getInuser() {
        return inuser;
    }

    public void setInuser(String inuser) {
        this.inuser = inuser;
    }

    public String getInuserName() {
        return inuserName;
    }

    public void setInuserName(String inuserName) {
        this.inuserName = inuserName;
    }

    public String getInuserPhone() {
        return inuserPhone;
    }

    public void setInuserPhone(String inuserPhone) {
        this.inuserPhone = inuserPhone;
    }

    public String getIsJTReport() {
        return isJTReport;
    }

    public void setIsJTReport(String isJTReport) {
        this.isJTReport = isJTReport;
    }

    /**
     * Holds the value Gson read from the key isSignTypeNew, as set by the annotation on the field;
     * a response carrying only an isSignType key leaves this null.
     */
    public String getIsSignType() {
        return isSignType;
    }

    public void setIsSignType(String isSignType) {
        this.isSignType = isSignType;
    }

    /**
     * Returns the stored list rather than a copy, so edits by the caller change this bean and any
     * Parcel written from it later.
     */
    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getOrderFeedback() {
        return orderFeedback;
    }

    public void setOrderFeedback(String orderFeedback) {
        this.orderFeedback = orderFeedback;
    }

    /**
     * orderMoney and the orderMoney amounts below are independent Strings; nothing here checks
     * that orderMoneyTotal equals labor plus material, or works out one amount from another.
     */
    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderMoneyDiscount() {
        return orderMoneyDiscount;
    }

    public void setOrderMoneyDiscount(String orderMoneyDiscount) {
        this.orderMoneyDiscount = orderMoneyDiscount;
    }

    public String getOrderMoneyExpenses() {
        return orderMoneyExpenses;
    }

    public void setOrderMoneyExpenses(String orderMoneyExpenses) {
        this.orderMoneyExpenses = orderMoneyExpenses;
    }

    public String getOrderMoneyLabor() {
        return orderMoneyLabor;
    }

    public void setOrderMoneyLabor(String orderMoneyLabor) {
        this.orderMoneyLabor = orderMoneyLabor;
    }

    public String getOrderMoneyMaterial() {
        return orderMoneyMaterial;
    }

    public void setOrderMoneyMaterial(String orderMoneyMaterial) {
        this.orderMoneyMaterial = orderMoneyMaterial;
    }

    public String getOrderMoneyReal() {
        return orderMoneyReal;
    }

    public void setOrderMoneyReal(String orderMoneyReal) {
        this.orderMoneyReal = orderMoneyReal;
    }

    public String getOrderMoneyTotal() {
        return orderMoneyTotal;
    }

    public void setOrderMoneyTotal(String orderMoneyTotal) {
        this.orderMoneyTotal = orderMoneyTotal;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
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

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getSubCommunityId() {
        return subCommunityId;
    }

    public void setSubCommunityId(String subCommunityId) {
        this.subCommunityId = subCommunityId;
    }

    public String getSubImg() {
        return subImg;
    }

    public void setSubImg(String subImg) {
        this.subImg = subImg;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Returned as stored; the field comment names four status words, but nothing here rejects
     * other text, so a caller comparing values should expect unlisted ones.
     */
    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTimeQuantum() {
        return timeQuantum;
    }

    public void setTimeQuantum(String timeQuantum) {
        this.timeQuantum = timeQuantum;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Each image getter returns the array itself; writing into it changes this bean's state and
     * any Parcel written afterwards.
     */
    public String[] getCountersignImages() {
        return countersignImages;
    }

    public void setCountersignImages(String[] countersignImages) {
        this.countersignImages = countersignImages;
    }

    public String[] getOrderDisposeImages() {
        return orderDisposeImages;
    }

    public void setOrderDisposeImages(String[] orderDisposeImages) {
        this.orderDisposeImages = orderDisposeImages;
    }

    public String[] getServiceImages() {
        return serviceImages;
    }

    public void setServiceImages(String[] serviceImages) {
        this.serviceImages = serviceImages;
    }

    /**
     * The flag is text, so the test compares with the string "1", and a null value must not be
     * dereferenced.
     */
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Leaves every field null; Gson and setter-based callers start here, while the Parcel path
     * uses the protected constructor instead.
     */
    public ServiceOrderDetailBean() {
    }

    /**
     * Zero declares that no file descriptors are inside the parceled data; only strings, string
     * arrays and typed lists are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes is the contract. Parcel keeps no field names, so
     * ServiceOrderDetailBean(Parcel) reads each value back by position, and moving or removing one
     * line shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appraiseContent);
        dest.writeString(this.appraiseQuality);
        dest.writeString(this.appraiseSpeed);
        dest.writeString(this.callBackFlag);
        // writeTypedList writes a length and then each TagBean through its own writeToParcel; a
        // null list is written as a marker and reads back as null.
        dest.writeTypedList(this.countersignTypeList);
        dest.writeString(this.customName);
        dest.writeString(this.dealUsername);
        dest.writeString(this.dealPhone);
        dest.writeString(this.dealTime);
        dest.writeString(this.dealUser);
        dest.writeString(this.discountNum);
        dest.writeString(this.givingStatus);
        dest.writeString(this.id);
        dest.writeString(this.inceptUsername);
        dest.writeString(this.inceptPhone);
        dest.writeString(this.inceptTime);
        dest.writeString(this.inceptUser);
        dest.writeString(this.inuser);
        dest.writeString(this.inuserName);
        dest.writeString(this.inuserPhone);
        dest.writeString(this.isJTReport);
        dest.writeString(this.isSignType);
        // The second typed list; its GoodsBean entries are read back with GoodsBean.CREATOR at
        // this same position.
        dest.writeTypedList(this.goodsList);
        dest.writeString(this.moneyType);
        dest.writeString(this.orderContent);
        dest.writeString(this.orderFeedback);
        dest.writeString(this.orderMoney);
        dest.writeString(this.orderMoneyDiscount);
        dest.writeString(this.orderMoneyExpenses);
        dest.writeString(this.orderMoneyLabor);
        dest.writeString(this.orderMoneyMaterial);
        dest.writeString(this.orderMoneyReal);
        dest.writeString(this.orderMoneyTotal);
        dest.writeString(this.orderNumber);
        dest.writeString(this.orderRemark);
        dest.writeString(this.orderStatus);
        dest.writeString(this.payStatus);
        dest.writeString(this.referTime);
        dest.writeString(this.remark);
        dest.writeString(this.serialNumber);
        dest.writeString(this.subCode);
        dest.writeString(this.subCommunityId);
        dest.writeString(this.subImg);
        dest.writeString(this.subjectId);
        dest.writeString(this.taskStatus);
        dest.writeString(this.timeQuantum);
        dest.writeString(this.userAddress);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        // writeStringArray records a null array so that createStringArray can restore null on the
        // reading side.
        dest.writeStringArray(this.countersignImages);
        dest.writeStringArray(this.orderDisposeImages);
        dest.writeStringArray(this.serviceImages);
        // Written last, so it is also read last; any field added after it must be read after it
        // too.
        dest.writeString(this.orderType);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A mismatch raises no error here; it puts
     * values into the wrong fields instead.
     */
    protected ServiceOrderDetailBean(Parcel in) {
        this.appraiseContent = in.readString();
        this.appraiseQuality = in.readString();
        this.appraiseSpeed = in.readString();
        this.callBackFlag = in.readString();
        // createTypedArrayList returns an ArrayList, matching the field's declared type, or null
        // when a null list was written.
        this.countersignTypeList = in.createTypedArrayList(TagBean.CREATOR);
        this.customName = in.readString();
        this.dealUsername = in.readString();
        this.dealPhone = in.readString();
        this.dealTime = in.readString();
        this.dealUser = in.readString();
        this.discountNum = in.readString();
        this.givingStatus = in.readString();
        this.id = in.readString();
        this.inceptUsername = in.readString();
        this.inceptPhone = in.readString();
        this.inceptTime = in.readString();
        this.inceptUser = in.readString();
        this.inuser = in.readString();
        this.inuserName = in.readString();
        this.inuserPhone = in.readString();
        this.isJTReport = in.readString();
        this.isSignType = in.readString();
        // Paired with writeTypedList(goodsList) at the same position in writeToParcel.
        this.goodsList = in.createTypedArrayList(GoodsBean.CREATOR);
        this.moneyType = in.readString();
        this.orderContent = in.readString();
        this.orderFeedback = in.readString();
        this.orderMoney = in.readString();
        this.orderMoneyDiscount = in.readString();
        this.orderMoneyExpenses = in.readString();
        this.orderMoneyLabor = in.readString();
        this.orderMoneyMaterial = in.readString();
        this.orderMoneyReal = in.readString();
        this.orderMoneyTotal = in.readString();
        this.orderNumber = in.readString();
        this.orderRemark = in.readString();
        this.orderStatus = in.readString();
        this.payStatus = in.readString();
        this.referTime = in.readString();
        this.remark = in.readString();
        this.serialNumber = in.readString();
        this.subCode = in.readString();
        this.subCommunityId = in.readString();
        this.subImg = in.readString();
        this.subjectId = in.readString();
        this.taskStatus = in.readString();
        this.timeQuantum = in.readString();
        this.userAddress = in.readString();
        this.userName = in.readString();
        this.userPhone = in.readString();
        // The three arrays come back in written order: countersign images, then order dispose
        // images, then service images.
        this.countersignImages = in.createStringArray();
        this.orderDisposeImages = in.createStringArray();
        this.serviceImages = in.createStringArray();
        this.orderType = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so both its
     * name and its type must stay as they are.
     */
    public static final Parcelable.Creator<ServiceOrderDetailBean> CREATOR = new Parcelable.Creator<ServiceOrderDetailBean>() {
        @Override
        public ServiceOrderDetailBean createFromParcel(Parcel source) {
            // Hands off to the protected constructor, which does all the positional reads.
            return new ServiceOrderDetailBean(source);
        }

        @Override
        public ServiceOrderDetailBean[] newArray(int size) {
            // Used by Parcel when reading arrays of this type; every slot of the new array starts
            // null.
            return new ServiceOrderDetailBean[size];
        }
    };
}
