/*
 * Collects the fields of a decoration record and flattens them into a request parameter map. The
 * constructor seeds the owner id, address, area and room id from a BuildChooseBean. The remaining
 * fields are filled afterwards through setters, and fillParams then copies them into the caller's
 * map under fixed keys.
 */
package com.braberel.manager.model.bean;

import android.text.TextUtils;

import com.braberel.manager.uitls.ContentUtils;

import java.util.Map;

public class DecorationSaveBaseInfoBean {

    private String userId;  // string 业主ID
    private String address;  // string 装修地址
    private String area;  // string @ 所属区域
    private String roomId;  // string 装修房间ID
    private String beginDate;  // string 装修开始日期
    private String endDate;  // string 装修结束日期
    private String identityCardFrontImg;  // string 装修负责人身份证正面照片路径
    private String identityCardBackImg;  // string 装修负责人身份证反面照片路径
    private String trashClearMode;  // string 清运方式

    public String getSceneChargerHeaderImg() {
        return sceneChargerHeaderImg;
    }

    public void setSceneChargerHeaderImg(String sceneChargerHeaderImg) {
        this.sceneChargerHeaderImg = sceneChargerHeaderImg;
    }

    private String sceneChargerHeaderImg;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The room id is exposed through house-id accessors but is still sent under the roomId key by
     * fillParams.
     */
    public String getHouseId() {
        return roomId;
    }

    public void setHouseId(String houseId) {
        this.roomId = houseId;
    }

    public String getIdentityCardBackImg() {
        return identityCardBackImg;
    }

    public void setIdentityCardBackImg(String identityCardBackImg) {
        this.identityCardBackImg = identityCardBackImg;
    }

    public String getIdentityCardFrontImg() {
        return identityCardFrontImg;
    }

    public void setIdentityCardFrontImg(String identityCardFrontImg) {
        this.identityCardFrontImg = identityCardFrontImg;
    }

    public String getSceneChargerIdentityCard() {
        return sceneChargerIdentityCard;
    }

    public void setSceneChargerIdentityCard(String sceneChargerIdentityCard) {
        this.sceneChargerIdentityCard = sceneChargerIdentityCard;
    }

    public String getSceneChargerMobile() {
        return sceneChargerMobile;
    }

    public void setSceneChargerMobile(String sceneChargerMobile) {
        this.sceneChargerMobile = sceneChargerMobile;
    }

    public String getSceneChargerName() {
        return sceneChargerName;
    }

    public void setSceneChargerName(String sceneChargerName) {
        this.sceneChargerName = sceneChargerName;
    }

    public String getTrashClearFee() {
        return trashClearFee;
    }

    public void setTrashClearFee(String trashClearFee) {
        this.trashClearFee = trashClearFee;
    }

    public String getTrashClearMode() {
        return trashClearMode;
    }

    public void setTrashClearMode(String trashClearMode) {
        this.trashClearMode = trashClearMode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    private String sceneChargerIdentityCard;  // string 装修现场负责人身份证号
    private String sceneChargerMobile;  // string 装修现场负责人手机号
    private String sceneChargerName;  // string 装修现场负责人姓名
    private String trashClearFee;  // string 装修垃圾方式的对应费用

    /**
     * getUserAddress() and getBuilding() are dereferenced directly, so the chooser bean must carry
     * an address with a building or a NullPointerException is thrown. The area is the building's
     * block name, and the room id comes from ContentUtils.getHouseId on the same address.
     */
    public DecorationSaveBaseInfoBean(BuildChooseBean buildChooseBean) {
        setUserId(buildChooseBean.getUserID());
        setAddress(buildChooseBean.getAddress());
        setArea(buildChooseBean.getUserAddress().getBuilding().getBlockName());
        setHouseId(ContentUtils.getHouseId(buildChooseBean.getUserAddress()));
    }

    /**
     * Writes into the given map rather than returning a new one, so existing keys with the same
     * names are overwritten. Only area and trashClearFee are skipped when null or empty; every
     * other key is put even if its value is null. The ID card image paths and the header image are
     * not written at all.
     */
    public void fillParams(Map params) {
        params.put("address", getAddress());
        // Because an empty value skips the put, a reused map keeps whatever area it already held.
        if (!TextUtils.isEmpty(getArea())) {
            params.put("area", getArea());
        }
        params.put("roomId", getHouseId());
        params.put("beginDate", getBeginDate());
        params.put("endDate", getEndDate());
        params.put("trashClearMode", getTrashClearMode());
        // With a fee of "" or null the key is left out, so a reused map keeps any earlier
        // trashClearFee.
        if (!TextUtils.isEmpty(getTrashClearFee())) {
            params.put("trashClearFee", getTrashClearFee());
        }
        params.put("sceneChargerName", getSceneChargerName());
        params.put("sceneChargerIdentityCard", getSceneChargerIdentityCard());
        params.put("sceneChargerMobile", getSceneChargerMobile());
        params.put("userId", getUserId());
    }
}
