/*
 * Holds the detail of one business order as plain strings, three string arrays of image references
 * and a list of goods, and carries it between Android components as a Parcelable. Every field has
 * a plain getter and setter that store and return the value as given, with no checks or
 * conversions. writeToParcel and the protected Parcel constructor handle the same fields in the
 * same order, and CREATOR joins them so Android can rebuild the bean from a Parcel. The only field
 * whose shape can change across a round trip is goodsList: a null list comes back as an empty
 * list.
 */
package com.braberel.manager.ui.businessorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields have no defaults and are all null after the no-argument constructor until their setters
 * are called.
 */
public class BusinessOrderDetailBean implements Parcelable {

    /**
     * Every scalar field is a String, so amounts, counts, times, flags and statuses keep whatever
     * text the caller supplied; nothing in this class parses or checks them.
     */
    private String appraiseContent;
    private String appraiseQuality;
    private String appraiseSpeed;
    private String callBackFlag;
    private String countersignType;
    private String customName;
    private String dealUsername;
    private String dealPhone;
    private String dealTime;
    private String dealUser;
    private String deliveryType;
    private String discountNum;
    private String givingStatus;
    private String id;
    private String inceptUsername;
    private String inceptPhone;
    private String inceptTime;
    private String inceptUser;
    private String inuser;
    private String inuserName;
    private String inuserPhone;
    private String isSignType;
    private String moneyType;
    private String orderContent;
    private String orderFeedback;
    /**
     * The money fields are independent strings, and this class never derives one from another or
     * keeps them consistent, so a caller must set each one it needs.
     */
    private String orderMoney;
    private String orderMoneyDiscount;
    private String orderMoneyExpenses;
    private String orderMoneyLabor;
    private String orderMoneyMaterial;
    private String orderMoneyReal;
    private String orderMoneyTotal;
    private String orderNumber;
    private String orderRemark;
    private String orderStatus;
    private String orderTime;
    private String payStatus;
    private String referTime;
    private String remark;
    private String serialNumber;
    private String subCode;
    private String subCommunityId;
    private String subImg;
    private String subjectId;
    private String taskStatus;
    private String timeQuantum;
    private String userAddress;
    private String userName;
    private String userPhone;
    /**
     * storeId and orderType come last among the fields, and they are also written and read last in
     * the parcel, after userPhone.
     */
    private String storeId;
    private String orderType;

    /**
     * Any of the three image arrays may be null; writeStringArray records a null and
     * createStringArray returns null for it, so a null array stays null after a parcel round trip.
     */
    private String[] countersignImages;
    /**
     * goodsList is written with writeList and read into a fresh ArrayList, so after unparceling it
     * is never null, even if it was null when written.
     */
    private List<BusinessOrderGoodBean> goodsList;
    private String[] orderDisposeImages;
    private String[] serviceImages;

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
     * Returns the stored array itself, not a copy, so writing into the returned array changes this
     * bean.
     */
    public String[] getCountersignImages() {
        return countersignImages;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that array show up here
     * and in the next writeToParcel.
     */
    public void setCountersignImages(String[] countersignImages) {
        this.countersignImages = countersignImages;
    }

    public String getCountersignType() {
        return countersignType;
    }

    public void setCountersignType(String countersignType) {
        this.countersignType = countersignType;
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

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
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

    public String getIsSignType() {
        return isSignType;
    }

    public void setIsSignType(String isSignType) {
        this.isSignType = isSignType;
    }

    /**
     * Returns the list held by the bean; it is non-null after the Parcel constructor, but may be
     * null for a bean made with the no-argument constructor.
     */
    public List<BusinessOrderGoodBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the caller's list reference, so later edits to that list are written by the next
     * writeToParcel.
     */
    public void setGoodsList(List<BusinessOrderGoodBean> goodsList) {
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

    public String[] getOrderDisposeImages() {
        return orderDisposeImages;
    }

    public void setOrderDisposeImages(String[] orderDisposeImages) {
        this.orderDisposeImages = orderDisposeImages;
    }

    public String getOrderFeedback() {
        return orderFeedback;
    }

    public void setOrderFeedback(String orderFeedback) {
        this.orderFeedback = orderFeedback;
    }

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

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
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

    public String[] getServiceImages() {
        return serviceImages;
    }

    public void setServiceImages(String[] serviceImages) {
        this.serviceImages = serviceImages;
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Returning 0 flags no special contents such as file descriptors for this parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores values by position with no field names, so the constructor below must read
     * the same fields in exactly this order; swapping two lines, or adding a field to only one
     * side, shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appraiseContent);
        dest.writeString(this.appraiseQuality);
        dest.writeString(this.appraiseSpeed);
        dest.writeString(this.callBackFlag);
        // countersignImages is written between callBackFlag and countersignType, not in its
        // declaration position, and the constructor reads it at that same point.
        dest.writeStringArray(this.countersignImages);
        dest.writeString(this.countersignType);
        dest.writeString(this.customName);
        dest.writeString(this.dealUsername);
        dest.writeString(this.dealPhone);
        dest.writeString(this.dealTime);
        dest.writeString(this.dealUser);
        dest.writeString(this.deliveryType);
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
        dest.writeString(this.isSignType);
        // writeList writes the size and then each element through writeValue, so every
        // BusinessOrderGoodBean must be a type Parcel can write; a null list is written as a size
        // of -1.
        dest.writeList(goodsList);
        dest.writeString(this.moneyType);
        dest.writeString(this.orderContent);
        // orderDisposeImages goes between orderContent and orderFeedback, matching the
        // createStringArray call at the same point in the constructor.
        dest.writeStringArray(this.orderDisposeImages);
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
        dest.writeString(this.orderTime);
        dest.writeString(this.payStatus);
        dest.writeString(this.referTime);
        dest.writeString(this.remark);
        dest.writeString(this.serialNumber);
        // serviceImages is the third and last array, written after serialNumber, and it is read
        // back at the same position.
        dest.writeStringArray(this.serviceImages);
        dest.writeString(this.subCode);
        dest.writeString(this.subCommunityId);
        dest.writeString(this.subImg);
        dest.writeString(this.subjectId);
        dest.writeString(this.taskStatus);
        dest.writeString(this.timeQuantum);
        dest.writeString(this.userAddress);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        dest.writeString(this.storeId);
        // orderType is the final value written; anything appended after it must also be read after
        // orderType in the constructor.
        dest.writeString(this.orderType);
    }

    /**
     * Creates an empty bean with every field null, goodsList included, to be filled through the
     * setters.
     */
    public BusinessOrderDetailBean() {
    }

    /**
     * Rebuilds a bean by reading values in the order writeToParcel wrote them; it is reached
     * through CREATOR.createFromParcel.
     */
    protected BusinessOrderDetailBean(Parcel in) {
        this.appraiseContent = in.readString();
        this.appraiseQuality = in.readString();
        this.appraiseSpeed = in.readString();
        this.callBackFlag = in.readString();
        // createStringArray returns a new array, or null when null was written.
        this.countersignImages = in.createStringArray();
        this.countersignType = in.readString();
        this.customName = in.readString();
        this.dealUsername = in.readString();
        this.dealPhone = in.readString();
        this.dealTime = in.readString();
        this.dealUser = in.readString();
        this.deliveryType = in.readString();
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
        this.isSignType = in.readString();
        // readList adds into an existing list, so an empty ArrayList is created first; when the
        // written size was -1 nothing is added, and the field ends up as an empty list, not null.
        this.goodsList = new ArrayList<>();
        // The goods class's loader is used to build each element that writeValue recorded.
        in.readList(goodsList, BusinessOrderGoodBean.class.getClassLoader());
        this.moneyType = in.readString();
        this.orderContent = in.readString();
        this.orderDisposeImages = in.createStringArray();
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
        this.orderTime = in.readString();
        this.payStatus = in.readString();
        this.referTime = in.readString();
        this.remark = in.readString();
        this.serialNumber = in.readString();
        this.serviceImages = in.createStringArray();
        this.subCode = in.readString();
        this.subCommunityId = in.readString();
        this.subImg = in.readString();
        this.subjectId = in.readString();
        this.taskStatus = in.readString();
        this.timeQuantum = in.readString();
        this.userAddress = in.readString();
        this.userName = in.readString();
        this.userPhone = in.readString();
        this.storeId = in.readString();
        // orderType is read last, which matches the last write in writeToParcel.
        this.orderType = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the bean from a Parcel,
     * so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<BusinessOrderDetailBean> CREATOR = new Parcelable.Creator<BusinessOrderDetailBean>() {
        @Override
        public BusinessOrderDetailBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does all of the reading.
            return new BusinessOrderDetailBean(source);
        }

        @Override
        public BusinessOrderDetailBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Parcel uses when
            // reading typed arrays of this bean.
            return new BusinessOrderDetailBean[size];
        }
    };


}
