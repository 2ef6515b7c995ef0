/*
 * Holds one work-order entry as plain mutable fields with getters and setters, and lets it cross
 * Android component boundaries as a Parcelable. writeToParcel writes all 25 fields in a fixed
 * sequence, and the Parcel constructor reads them back in that same sequence, so together the two
 * methods define the wire format. CREATOR is the entry point the platform calls to rebuild an
 * instance, or an array of them, from a Parcel. Nothing is validated: String fields start as null
 * and int fields start as 0 until a setter or the Parcel constructor assigns them.
 */
package com.wi.share.xiang.yuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkOrderAppItemDto implements Parcelable {

    /**
     * Date-time values are kept as strings exactly as assigned; nothing in this class parses them
     * or checks their format.
     */
    private String applicationDatetime;
    private String areaName;
    private String communityId;
    private String completeDatetime;
    /**
     * Int fields default to 0 when never set, and after a Parcel round trip a stored 0 cannot be
     * told apart from a value that was never assigned.
     */
    private int destination;
    private int houseId;
    private String houseName;
    /**
     * id is a String while houseId is an int, so they are parcelled with writeString and writeInt
     * respectively; changing a field's type means changing both its write call and its read call.
     */
    private String id;
    private String indatetime;
    private String inuser;
    private String inuserName;
    private String inuserPhone;
    private String orgId;
    private int peopleNumber;
    private String reason;
    private String remarks;
    private int serviceType;
    private int status;
    private String statusName;
    private String tenantId;
    private String useEndDatetime;
    private String useStartDatetime;
    private String workOrderName;
    private String workOrderNumber;
    private int workOrderType;

    public String getApplicationDatetime() {
        return applicationDatetime;
    }

    public void setApplicationDatetime(String applicationDatetime) {
        this.applicationDatetime = applicationDatetime;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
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

    public String getWorkOrderName() {
        return workOrderName;
    }

    public void setWorkOrderName(String workOrderName) {
        this.workOrderName = workOrderName;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset string fields come
        // back as null rather than empty.
        dest.writeString(this.applicationDatetime);
        dest.writeString(this.areaName);
        dest.writeString(this.communityId);
        dest.writeString(this.completeDatetime);
        dest.writeInt(this.destination);
        dest.writeInt(this.houseId);
        dest.writeString(this.houseName);
        dest.writeString(this.id);
        dest.writeString(this.indatetime);
        dest.writeString(this.inuser);
        dest.writeString(this.inuserName);
        dest.writeString(this.inuserPhone);
        dest.writeString(this.orgId);
        dest.writeInt(this.peopleNumber);
        dest.writeString(this.reason);
        dest.writeString(this.remarks);
        dest.writeInt(this.serviceType);
        dest.writeInt(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.tenantId);
        dest.writeString(this.useEndDatetime);
        dest.writeString(this.useStartDatetime);
        dest.writeString(this.workOrderName);
        dest.writeString(this.workOrderNumber);
        dest.writeInt(this.workOrderType);
    }

    /**
     * An explicit no-arg constructor is needed because declaring the Parcel constructor removes
     * Java's implicit default one; code that fills the object through setters relies on it.
     */
    public WorkOrderAppItemDto() {
    }

    /**
     * Reads each field with the same type and in the same position that writeToParcel wrote it.
     * Reading an int where a string was written would misalign every field after it.
     */
    protected WorkOrderAppItemDto(Parcel in) {
        this.applicationDatetime = in.readString();
        this.areaName = in.readString();
        this.communityId = in.readString();
        this.completeDatetime = in.readString();
        // destination and houseId are the 5th and 6th values, read with readInt to match the two
        // writeInt calls at the same positions.
        this.destination = in.readInt();
        this.houseId = in.readInt();
        this.houseName = in.readString();
        this.id = in.readString();
        this.indatetime = in.readString();
        this.inuser = in.readString();
        this.inuserName = in.readString();
        this.inuserPhone = in.readString();
        this.orgId = in.readString();
        this.peopleNumber = in.readInt();
        this.reason = in.readString();
        this.remarks = in.readString();
        this.serviceType = in.readInt();
        this.status = in.readInt();
        this.statusName = in.readString();
        this.tenantId = in.readString();
        this.useEndDatetime = in.readString();
        this.useStartDatetime = in.readString();
        this.workOrderName = in.readString();
        this.workOrderNumber = in.readString();
        this.workOrderType = in.readInt();
    }

    /**
     * Android locates this field by reflection when unmarshalling, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Parcelable.Creator<WorkOrderAppItemDto> CREATOR = new Parcelable.Creator<WorkOrderAppItemDto>() {
        @Override
        public WorkOrderAppItemDto createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes exactly the values
            // writeToParcel produced.
            return new WorkOrderAppItemDto(source);
        }

        @Override
        public WorkOrderAppItemDto[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the caller fills
            // it.
            return new WorkOrderAppItemDto[size];
        }
    };
}
