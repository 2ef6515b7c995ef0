/*
 * Holds one visit record (visitor, owner, vehicle and arrival details plus a nested address) so it
 * can be passed between Android components as a Parcelable. The nested UserAddressBean carries the
 * address parts, and getAddress hands them to ContentUtils.getAdress to build display text.
 * Writing and reading go through writeToParcel and the Parcel constructor, which must keep the
 * same field order. The address is written as a nested Parcelable between surname and
 * visitorPurpose, not in its declaration position.
 */
package com.braberel.manager.ui.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.braberel.manager.uitls.ContentUtils;

public class VisitRecordItemBean implements Parcelable {

    /**
     * May be null; getAddress checks for that, and writeParcelable stores a null marker that
     * readParcelable turns back into null.
     */
    private UserAddressBean userAddress;
    private String arrivalTime;
    private String gender;
    private String idCard;
    private String mobilePhone;
    private String ownerId;
    private String ownerName;
    private String ownerPhone;
    private String plateNumber;
    private String roomId;
    private String surname;
    private String visitorPurpose;
    private String vistorId;

    /**
     * Returns an empty string rather than null when no address is attached, so callers can show
     * the result directly. Otherwise it passes block name, building number, unit and room to
     * ContentUtils.getAdress in that order.
     */
    public String getAddress() {
        if (userAddress == null) {
            return "";
        } else {
            return ContentUtils.getAdress(userAddress.getBlockName(), userAddress.getBuildingNumber(), userAddress.getUnit(), userAddress.getRoom());
        }
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public UserAddressBean getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddressBean userAddress) {
        this.userAddress = userAddress;
    }

    public String getVisitorPurpose() {
        return visitorPurpose;
    }

    public void setVisitorPurpose(String visitorPurpose) {
        this.visitorPurpose = visitorPurpose;
    }

    public String getVistorId() {
        return vistorId;
    }

    public void setVistorId(String vistorId) {
        this.vistorId = vistorId;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format, because the Parcel constructor reads values by
     * position. Adding, removing or reordering a write without the matching read shifts every
     * later value; for example, dropping the gender write would load idCard into gender.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.arrivalTime);
        dest.writeString(this.gender);
        dest.writeString(this.idCard);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerPhone);
        dest.writeString(this.plateNumber);
        dest.writeString(this.roomId);
        dest.writeString(this.surname);
        // Writes the address class name followed by that object's own fields, which come from
        // UserAddressBean.writeToParcel.
        dest.writeParcelable(this.userAddress, flags);
        dest.writeString(this.visitorPurpose);
        dest.writeString(this.vistorId);
    }

    public VisitRecordItemBean() {
    }

    /**
     * Mirrors writeToParcel read for read. Instances coming from a parcel are built here through
     * CREATOR.
     */
    protected VisitRecordItemBean(Parcel in) {
        this.arrivalTime = in.readString();
        this.gender = in.readString();
        this.idCard = in.readString();
        this.mobilePhone = in.readString();
        this.ownerId = in.readString();
        this.ownerName = in.readString();
        this.ownerPhone = in.readString();
        this.plateNumber = in.readString();
        this.roomId = in.readString();
        this.surname = in.readString();
        // Passes UserAddressBean's class loader so its CREATOR can be found when the parcel is
        // unmarshalled.
        this.userAddress = in.readParcelable(UserAddressBean.class.getClassLoader());
        this.visitorPurpose = in.readString();
        this.vistorId = in.readString();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild objects, so
     * renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<VisitRecordItemBean> CREATOR = new Parcelable.Creator<VisitRecordItemBean>() {
        @Override
        public VisitRecordItemBean createFromParcel(Parcel source) {
            return new VisitRecordItemBean(source);
        }

        @Override
        public VisitRecordItemBean[] newArray(int size) {
            return new VisitRecordItemBean[size];
        }
    };

    /**
     * Address parts of a visit record, parcelled in the same positional way as the outer class.
     */
    public static class UserAddressBean implements Parcelable {

        private String blockName;
        private String buildingNumber;
        private String hasHouseInfo;
        private String room;
        private String roomId;
        private String unit;

        public String getBlockName() {
            return blockName;
        }

        public void setBlockName(String blockName) {
            this.blockName = blockName;
        }

        public String getBuildingNumber() {
            return buildingNumber;
        }

        public void setBuildingNumber(String buildingNumber) {
            this.buildingNumber = buildingNumber;
        }

        public String getHasHouseInfo() {
            return hasHouseInfo;
        }

        public void setHasHouseInfo(String hasHouseInfo) {
            this.hasHouseInfo = hasHouseInfo;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six strings in declaration order. The Parcel constructor below reads them
         * back in that same order, so the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.blockName);
            dest.writeString(this.buildingNumber);
            dest.writeString(this.hasHouseInfo);
            dest.writeString(this.room);
            dest.writeString(this.roomId);
            dest.writeString(this.unit);
        }

        public UserAddressBean() {
        }

        protected UserAddressBean(Parcel in) {
            this.blockName = in.readString();
            this.buildingNumber = in.readString();
            this.hasHouseInfo = in.readString();
            this.room = in.readString();
            this.roomId = in.readString();
            this.unit = in.readString();
        }

        /**
         * The outer readParcelable call relies on this field to recreate the address.
         */
        public static final Parcelable.Creator<UserAddressBean> CREATOR = new Parcelable.Creator<UserAddressBean>() {
            @Override
            public UserAddressBean createFromParcel(Parcel source) {
                return new UserAddressBean(source);
            }

            @Override
            public UserAddressBean[] newArray(int size) {
                return new UserAddressBean[size];
            }
        };
    }
}
