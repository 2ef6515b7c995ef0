/*
 * Holds the whole answer of the visit-detail request, split into the visitor, the owner who
 * invited them and an optional parking order. Because it is Serializable, the object graph can go
 * into an Intent or Bundle. That needs every field type to be Serializable too, so each nested
 * class implements it. Fields have getters only, so the deserialized response is their sole
 * source.
 */
package com.braberel.manager.ui.visit.bean;

import java.io.Serializable;
import java.util.List;

/** A visit's detail: the visitor, the inviting owner and the parking order (null when none). */
public class VisitDetailBean implements Serializable {

    private VisitorBean visitor;
    private InviterBean inviter;
    private ParkingOrderInfoBean orderInfo;

    public VisitorBean getVisitor() {
        return visitor;
    }

    public InviterBean getInviter() {
        return inviter;
    }

    public ParkingOrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    /**
     * Holds the visitor's own data. It is a static nested class, so it can be built and serialized
     * without an outer instance.
     */
    public static class VisitorBean implements Serializable {
        private String surname;
        private int gender;
        private String mobilePhone;
        private String idCard;
        private String purpose;
        private String remark;
        private String plateNumber;
        private String arriveAt;
        private String leaveAt;
        /**
         * Pass status comes as a string, not an enum, so compare it as text.
         */
        private String passStatus;
        /**
         * Holds one entry per plate with its offence count, the same shape as VisitorPlateNum.
         */
        private List<CarInfoBean> carInfo;

        public String getSurname() {
            return surname;
        }

        public int getGender() {
            return gender;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getRemark() {
            return remark;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getArriveAt() {
            return arriveAt;
        }

        public String getLeaveAt() {
            return leaveAt;
        }

        public String getPassStatus() {
            return passStatus;
        }

        public List<CarInfoBean> getCarInfo() {
            return carInfo;
        }
    }

    public static class InviterBean implements Serializable {
        private String ownerId;
        private String ownerName;
        private String ownerPhone;
        private String ownerAddress;
        private String communityId;

        public String getOwnerId() {
            return ownerId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public String getOwnerAddress() {
            return ownerAddress;
        }

        public String getCommunityId() {
            return communityId;
        }
    }

    /**
     * Must stay Serializable: it sits inside VisitorBean's list, and one non-serializable element
     * makes serializing the whole detail throw NotSerializableException.
     */
    public static class CarInfoBean implements Serializable {
        private String plateNumber;
        private int offenceCount;

        public String getPlateNumber() {
            return plateNumber;
        }

        public int getOffenceCount() {
            return offenceCount;
        }
    }
}
