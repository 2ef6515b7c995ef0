/*
 * Holds one owner search result as a serializable record, with owner identity, contact, address,
 * plate and status strings, plus a list of labels that JSON maps from the key labels. Besides
 * plain accessors, it builds display text. getLabelString joins label names with a separator.
 * getLabelApplicationStr and showLabelApplication combine that joined text with the owner's
 * appellation, both using the default separator.
 */
package com.braberel.manager.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.braberel.manager.uitls.ListUtils;

import java.io.Serializable;
import java.util.List;

public class OwnerSearchBean implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -7158555531771062559L;
    private String assetId;

    private String status;
    private String ownerId;
    /**
     * 业主类型
     */
    private String ownerType;
    /**
     * 业主名称
     */
    private String ownerName;
    /**
     * 业主电话号码
     */
    private String ownerNum;
    /**
     * 业主称谓
     */
    private String ownerAppellation;

    /**
     * 车身牌号
     */
    private String ownerPlateNumber;

    /**
     * 业主住址
     */
    private String ownerParkAddress;


    /**
     * 标签数据
     */
    @SerializedName("labels")
    private List<LabelBean> labelBeanList;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerNum() {
        return ownerNum;
    }

    public void setOwnerNum(String ownerNum) {
        this.ownerNum = ownerNum;
    }

    public String getOwnerAppellation() {
        return ownerAppellation;
    }

    public void setOwnerAppellation(String ownerAppellation) {
        this.ownerAppellation = ownerAppellation;
    }

    public String getOwnerPlateNumber() {
        return ownerPlateNumber;
    }

    public void setOwnerPlateNumber(String ownerPlateNumber) {
        this.ownerPlateNumber = ownerPlateNumber;
    }

    public String getOwnerParkAddress() {
        return ownerParkAddress;
    }

    public void setOwnerParkAddress(String ownerParkAddress) {
        this.ownerParkAddress = ownerParkAddress;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public List<LabelBean> getLabelBeanList() {
        return labelBeanList;
    }

    public void setLabelBeanList(List<LabelBean> labelBeanList) {
        this.labelBeanList = labelBeanList;
    }

    /**
     * 是否有标签可展示
     * @return boolean
     */
    public boolean hasLabel(){
        // Delegates the empty check to ListUtils, so the null and empty cases follow that helper.
        return !ListUtils.isListEmpty(labelBeanList);
    }


    /**
     * 用于展示 称谓与标签的拼接 默认 xx：xx、xx
     * @return 根据实体类中的数据拼接好
     */
    public String getLabelApplicationStr(){
        // For example, appellation X with labels A and B gives X：A、B, joined by a full-width
        // colon. An appellation alone gives X. With no appellation the result is just the joined
        // labels, which is empty when there are none.
        String label="";
        if(!TextUtils.isEmpty(ownerAppellation)){
            // The joined label string is built twice, once to test it and once to format it.
            if(!TextUtils.isEmpty(getLabelString(labelBeanList,null))){
                label=String.format("%s：%s",ownerAppellation,getLabelString(labelBeanList,null));
            } else {
                label = ownerAppellation;
            }
        } else{
            label=getLabelString(labelBeanList,null);
        }

        return label;
    }

    public boolean showLabelApplication(){
        // True exactly when getLabelApplicationStr would return non-empty text, so callers can
        // test visibility before formatting.
        return !TextUtils.isEmpty(getLabelString(labelBeanList,null)) || !TextUtils.isEmpty(ownerAppellation);
    }









    /**
     * static method 获取标签String
     * @param labelBeanList 标签数据
     * @param splitStr 分割符(/,、...etc) 如不传入 默认为 、
     * @return "xx/xx/xx" 格式
     */
    public static String getLabelString(List<LabelBean> labelBeanList, String splitStr) {
        // Stays empty when the list is null or empty as judged by ListUtils.
        String spStr = "";
        if (!ListUtils.isListEmpty(labelBeanList)) {
            String separator = "、";
            // A null or empty splitStr falls back to the enumeration comma.
            if (!TextUtils.isEmpty(splitStr)) {
                separator = splitStr;
            }
            for (LabelBean labelBean : labelBeanList) {
                // indexOf finds each element's position by equals, and the separator is appended
                // after every element except the one at the last index. So labels A, B, C with the
                // default separator give A、B、C, and a single label gives just its name.
                if (labelBeanList.indexOf(labelBean) != labelBeanList.size() - 1) {
                    spStr = String.format("%s%s%s", spStr, labelBean.getLabelName(), separator);
                } else {
                    spStr = spStr + labelBean.getLabelName();
                }

            }
        }

        return spStr;
    }

}
