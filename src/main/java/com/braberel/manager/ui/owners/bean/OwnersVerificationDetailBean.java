/*
 * Carries one owner-verification detail as returned in a response and converts it into the three
 * models the detail screen shows: applicant info, a list of owner entries and operation info. The
 * status string isExamine drives two of the conversions: it sets the applicant's to-verify flag
 * and decides whether operation info exists at all. Each converter builds fresh objects on every
 * call from the current field values, so later setter calls are not reflected in objects already
 * returned.
 */
package com.braberel.manager.ui.owners.bean;

import android.text.TextUtils;

import com.braberel.manager.uitls.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主验证的详情数据
 */

public class OwnersVerificationDetailBean {
    /**
     * Owner entries attached to this detail; may be null, which getOwnerInfo treats as no owners.
     */
    private List<HolderUser> managerInfoList;
    private String approveDate;
    private String approveUser;
    private String assetId;
    private String communityAddress;
    private String intime;
    /**
     * Status string compared with Constant.OwnersVerificationStatus values; matching TO_VERIFY
     * makes getOperationInfo return null and marks the applicant as to verify.
     */
    private String isExamine;
    private String mobileNum;
    private String ownerId;
    private String rejectReason;
    private String roomId;
    private String userName;
    private String userType;

    public List<HolderUser> getManagerInfoList() {
        return managerInfoList;
    }

    public void setManagerInfoList(List<HolderUser> managerInfoList) {
        this.managerInfoList = managerInfoList;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }

    public String getApproveUser() {
        return approveUser;
    }

    public void setApproveUser(String approveUser) {
        this.approveUser = approveUser;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getIsExamine() {
        return isExamine;
    }

    public void setIsExamine(String isExamine) {
        this.isExamine = isExamine;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Inner (non-static) class whose items fill managerInfoList; each becomes one OwnerInfoBean in
     * getOwnerInfo.
     */
    class HolderUser {
        private String holderMobileNum;
        private String holderUserName;
        private String holderUserSource;
        private String holderUserType;

        public String getHolderMobileNum() {
            return holderMobileNum;
        }

        public void setHolderMobileNum(String holderMobileNum) {
            this.holderMobileNum = holderMobileNum;
        }

        public String getHolderUserName() {
            return holderUserName;
        }

        public void setHolderUserName(String holderUserName) {
            this.holderUserName = holderUserName;
        }

        public String getHolderUserSource() {
            return holderUserSource;
        }

        public void setHolderUserSource(String holderUserSource) {
            this.holderUserSource = holderUserSource;
        }

        public String getHolderUserType() {
            return holderUserType;
        }

        public void setHolderUserType(String holderUserType) {
            this.holderUserType = holderUserType;
        }
    }

    /**
     * 转换为 申请人信息页 数据
     * @return 申请人信息
     */
    public ApplicantInfoBean getApplicantInfo() {
        // Maps field by field: ownerId becomes the applicant id, communityAddress the room shown,
        // userType the identity, intime the apply time. Calling equals on the constant's value
        // keeps a null isExamine from throwing and yields false.
        ApplicantInfoBean applicantInfoBean = new ApplicantInfoBean();
        applicantInfoBean.setApplicantId(ownerId);
        applicantInfoBean.setApplicantName(userName);
        applicantInfoBean.setApplicantPhone(mobileNum);
        applicantInfoBean.setRoomToApply(communityAddress);
        applicantInfoBean.setToVerify(Constant.OwnersVerificationStatus.TO_VERIFY.value.equals(isExamine));
        applicantInfoBean.setApplyTime(intime);
        applicantInfoBean.setRoomId(roomId);
        applicantInfoBean.setApplicantIdentity(userType);
        return applicantInfoBean;
    }

    /**
     * 转换为 业主 数据
     * @return 业主列表
     */
    public List<OwnerInfoBean> getOwnerInfo() {
        // Always returns a non-null list; a null managerInfoList gives an empty one, and entries
        // keep the source list's order.
        List<OwnerInfoBean> returnedOwnerInfo = new ArrayList<>();
        if (managerInfoList != null) {
            for (HolderUser holderUser : managerInfoList) {
                OwnerInfoBean ownerInfoBean = new OwnerInfoBean();

                String name = holderUser.getHolderUserName();
                // Appends the holder type in parentheses when non-empty, e.g. name N with type T
                // shows "N(T)"; the holder source, not the type, goes into ownerType.
                if (!TextUtils.isEmpty(holderUser.getHolderUserType())) {
                    name += "(" + holderUser.getHolderUserType() + ")";
                }
                ownerInfoBean.setOwnerName(name);

                ownerInfoBean.setOwnerType(holderUser.getHolderUserSource());
                ownerInfoBean.setOwnerPhone(holderUser.getHolderMobileNum());
                returnedOwnerInfo.add(ownerInfoBean);
            }
        }
        return returnedOwnerInfo;
    }

    /**
     * 获取操作数据
     * @return 操作信息，待验证状态时为null
     */
    public VerifyOperationInfoBean getOperationInfo() {
        // A to-verify record has no approval yet, so callers receive null and must handle it.
        if (Constant.OwnersVerificationStatus.TO_VERIFY.value.equals(isExamine)) {
            return null;
        }

        VerifyOperationInfoBean operationInfoBean = new VerifyOperationInfoBean();
        // Every other status, including null, goes through fromValue, and the resulting status is
        // stored as is.
        Constant.OwnersVerificationStatus operationStatus = Constant.OwnersVerificationStatus.fromValue(isExamine);
        operationInfoBean.setOperationStatus(operationStatus);
        // Only a verified record with a null reason gets ""; any other status keeps the reason as
        // received, null included.
        if (rejectReason == null && operationStatus == Constant.OwnersVerificationStatus.VERIFIED) {
            // 验证通过但原因字段为null时，原因设为空字符串
            operationInfoBean.setRejectReason("");
        } else {
            operationInfoBean.setRejectReason(rejectReason);
        }
        // The approval date and approver name are copied unchanged, so they may be null.
        operationInfoBean.setOperationTime(approveDate);
        operationInfoBean.setOperatorName(approveUser);
        return operationInfoBean;
    }
}
