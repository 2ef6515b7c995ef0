/*
 * Holds the full detail of one work order, including a nested list of process records, and carries
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * agree value for value, but their sequence differs from the field declaration order: detailAddr
 * is written third, and isApprove is written as a byte just before isLast. The nested list is
 * written last with writeTypedList and rebuilt through ProcessRecordsItemDto.CREATOR. Until
 * assigned, strings are null, ints are 0, isApprove is false and processRecords is null.
 */
package com.wi.share.xiang.yuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkOrderDetailDto implements Parcelable {

    private String applicationDatetime;
    private String communityId;
    private String communityName;
    private String completeDatetime;
    private int destination;
    private int houseId;
    private String houseName;
    private String id;
    private String indatetime;
    private String inuser;
    private String inuserName;
    private String inuserPhone;
    /**
     * isLast is an int rather than a boolean and is parcelled with writeInt; nothing here limits
     * it to 0 or 1, so any value a caller sets is carried through unchanged.
     */
    private int isLast;
    private String orgId;
    private String orgName;
    private int peopleNumber;
    private String reason;
    private String remarks;
    private String serviceName;
    private int serviceType;
    private int status;
    private String tenantId;
    private String tenantName;
    private String useEndDatetime;
    private String useStartDatetime;
    private String workOrderNumber;
    private String areaName;
    private String area;
    private String workOrderName;
    private int workOrderType;
    /**
     * Holds the list reference passed to the setter, and the getter returns that same reference,
     * so a caller that mutates the returned list changes this object.
     */
    private List<ProcessRecordsItemDto> processRecords;

    /**
     * Parcel is given no boolean write here, so this flag travels as a single byte (1 for true, 0
     * for false).
     */
    private boolean isApprove;

    private String detailAddr;

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public boolean isApprove() {
        return isApprove;
    }

    public void setApprove(boolean approve) {
        isApprove = approve;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getApplicationDatetime() {
        return applicationDatetime;
    }

    public void setApplicationDatetime(String applicationDatetime) {
        this.applicationDatetime = applicationDatetime;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCompleteDatetime() {
        return completeDatetime;
    }

    public void setCompleteDatetime(String completeDatetime) {
        this.completeDatetime = completeDatetime;
    }

    public int getDestination() {
        return destination;
    }

    public void setDestination(int destination) {
        this.destination = destination;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndatetime() {
        return indatetime;
    }

    public void setIndatetime(String indatetime) {
        this.indatetime = indatetime;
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

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getUseEndDatetime() {
        return useEndDatetime;
    }

    public void setUseEndDatetime(String useEndDatetime) {
        this.useEndDatetime = useEndDatetime;
    }

    public String getUseStartDatetime() {
        return useStartDatetime;
    }

    public void setUseStartDatetime(String useStartDatetime) {
        this.useStartDatetime = useStartDatetime;
    }

    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public int getWorkOrderType() {
        return workOrderType;
    }

    public void setWorkOrderType(int workOrderType) {
        this.workOrderType = workOrderType;
    }

    public List<ProcessRecordsItemDto> getProcessRecords() {
        return processRecords;
    }

    /**
     * Null is accepted and survives parcelling as null, which stays distinct from an empty list.
     */
    public void setProcessRecords(List<ProcessRecordsItemDto> processRecords) {
        this.processRecords = processRecords;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getWorkOrderName() {
        return workOrderName;
    }

    public void setWorkOrderName(String workOrderName) {
        this.workOrderName = workOrderName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applicationDatetime);
        dest.writeString(this.communityId);
        dest.writeString(this.detailAddr);
        dest.writeString(this.communityName);
        dest.writeString(this.completeDatetime);
        dest.writeInt(this.destination);
        dest.writeInt(this.houseId);
        dest.writeString(this.houseName);
        dest.writeString(this.id);
        dest.writeString(this.indatetime);
        dest.writeString(this.inuser);
        dest.writeString(this.inuserName);
        dest.writeString(this.inuserPhone);
        // Encodes the boolean as byte 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte(this.isApprove ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isLast);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeInt(this.peopleNumber);
        dest.writeString(this.reason);
        dest.writeString(this.remarks);
        dest.writeString(this.serviceName);
        dest.writeInt(this.serviceType);
        dest.writeInt(this.status);
        dest.writeString(this.tenantId);
        dest.writeString(this.tenantName);
        dest.writeString(this.useEndDatetime);
        dest.writeString(this.useStartDatetime);
        dest.writeString(this.workOrderNumber);
        dest.writeString(this.areaName);
        dest.writeString(this.area);
        dest.writeString(this.workOrderName);
        dest.writeInt(this.workOrderType);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. With three records, that is the count 3 followed by three element
        // payloads; a null list is written as a count of -1. This must remain the final write,
        // because the constructor reads the list last.
        dest.writeTypedList(this.processRecords);
    }

    /**
     * Needed alongside the Parcel constructor so that instances can be built empty and filled
     * through setters.
     */
    public WorkOrderDetailDto() {
    }

    /**
     * Mirrors writeToParcel step for step, including the out-of-declaration-order reads of
     * detailAddr and isApprove.
     */
    protected WorkOrderDetailDto(Parcel in) {
        this.applicationDatetime = in.readString();
        this.communityId = in.readString();
        this.detailAddr = in.readString();
        this.communityName = in.readString();
        this.completeDatetime = in.readString();
        this.destination = in.readInt();
        this.houseId = in.readInt();
        this.houseName = in.readString();
        this.id = in.readString();
        this.indatetime = in.readString();
        this.inuser = in.readString();
        this.inuserName = in.readString();
        this.inuserPhone = in.readString();
        // Any nonzero byte becomes true, so only the 0 written for false maps back to false.
        this.isApprove = in.readByte() != 0;
        this.isLast = in.readInt();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.peopleNumber = in.readInt();
        this.reason = in.readString();
        this.remarks = in.readString();
        this.serviceName = in.readString();
        this.serviceType = in.readInt();
        this.status = in.readInt();
        this.tenantId = in.readString();
        this.tenantName = in.readString();
        this.useEndDatetime = in.readString();
        this.useStartDatetime = in.readString();
        this.workOrderNumber = in.readString();
        this.areaName = in.readString();
        this.area = in.readString();
        this.workOrderName = in.readString();
        this.workOrderType = in.readInt();
        // createTypedArrayList reads the count written by writeTypedList and builds each element
        // with the given CREATOR; a count of -1 yields null, so a null list round-trips as null.
        this.processRecords = in.createTypedArrayList(ProcessRecordsItemDto.CREATOR);
    }

    /**
     * Android looks up this public static final field by name to rebuild instances; the field name
     * must stay CREATOR.
     */
    public static final Creator<WorkOrderDetailDto> CREATOR = new Creator<WorkOrderDetailDto>() {
        @Override
        public WorkOrderDetailDto createFromParcel(Parcel source) {
            return new WorkOrderDetailDto(source);
        }

        @Override
        public WorkOrderDetailDto[] newArray(int size) {
            // Returns a null-filled array of the given size, used when the platform unmarshals
            // arrays of this type.
            return new WorkOrderDetailDto[size];
        }
    };
}
