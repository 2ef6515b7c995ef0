/*
 * Holds one inspection or feedback record. The record can be stored through the project's table
 * annotations, passed between components as a Parcelable, and turned into request parameters.
 * fillParams builds an object map for a feedback submission and maps two fixed stage labels to
 * numeric type codes. buildInspectionParams builds a string map for an inspection completion. Both
 * read the current field values, so the setters must run before either method is called.
 */
package com.braberel.manager.ui.decoration.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.braberel.manager.dbuitls.db.annotation.Id;
import com.braberel.manager.dbuitls.db.annotation.Table;

import java.util.HashMap;
import java.util.Map;

@Table(name = "DecorationFeedBackBean")
public class DecorationFeedBackBean implements Parcelable {
    private String completeTime;
    private String content;
    private String decorationId;
    private String decorationStageId;
    private String image;
    @Id
    private String logId;
    private String type;
    private String intime;
    private String inspectDate;
    private String inspectMode;
    private String inspectType;
    private String address;
    private String ownerName;
    private String decorationStageValues;
    /**
     * Written to the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isDecoration;
    private String finishAddress;

    /**
     * Values go into the HashMap as they are, so unset fields appear as null entries rather than
     * being left out. Only logId is skipped when it is null or empty.
     */
    public Map<String, Object> fillParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("completeTime", completeTime);
        // Null or empty content is replaced by a fixed default remark, so the map always carries
        // text under this key.
        paramsMap.put("content", TextUtils.isEmpty(content) ? "已完成巡查" : content);
        paramsMap.put("decorationId", decorationId);
        paramsMap.put("decorationStageId", decorationStageId);
        if (!TextUtils.isEmpty(logId)) {
            paramsMap.put("logId", logId);
        }
        // The two fixed labels become type "1" and type "2". Any other value, including null, is
        // passed through unchanged.
        if ("进场检查".equals(type)) {
            paramsMap.put("type", "1");
        } else if ("竣工验收".equals(type)) {
            paramsMap.put("type", "2");
        } else {
            paramsMap.put("type", type);
        }
        return paramsMap;
    }

    /**
     * Unlike fillParams, this method sends remark as stored, with no default. The log id goes
     * under the key inspectLogId even when it is null.
     */
    public Map<String, String> buildInspectionParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("remark", getContent());
        paramsMap.put("inspectLogId", getLogId());
        String decorationStageId = getDecorationStageId();
        // The stage id is added only when present, so a record without a stage sends no
        // decorationStageId key at all.
        if (!TextUtils.isEmpty(decorationStageId)) {
            paramsMap.put("decorationStageId", decorationStageId);
        }
        paramsMap.put("finishAddress", getFinishAddress());
        paramsMap.put("completeTime", getCompleteTime());
        // The inspection mode is sent under the key finishMethod.
        paramsMap.put("finishMethod", getInspectMode());
        return paramsMap;
    }

    public boolean isDecoration() {
        return isDecoration;
    }

    public void setDecoration(boolean decoration) {
        isDecoration = decoration;
    }

    public String getDecorationStageValues() {
        return decorationStageValues;
    }

    public void setDecorationStageValues(String decorationStageValues) {
        this.decorationStageValues = decorationStageValues;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getInspectType() {
        return inspectType;
    }

    public void setInspectType(String inspectType) {
        this.inspectType = inspectType;
    }

    public String getInspectDate() {
        return inspectDate;
    }

    public void setInspectDate(String inspectDate) {
        this.inspectDate = inspectDate;
    }

    public String getInspectMode() {
        return inspectMode;
    }

    public void setInspectMode(String inspectMode) {
        this.inspectMode = inspectMode;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDecorationId() {
        return decorationId;
    }

    public void setDecorationId(String decorationId) {
        this.decorationId = decorationId;
    }

    public String getDecorationStageId() {
        return decorationStageId;
    }

    public void setDecorationStageId(String decorationStageId) {
        this.decorationStageId = decorationStageId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFinishAddress() {
        return finishAddress;
    }

    public void setFinishAddress(String finishAddress) {
        this.finishAddress = finishAddress;
    }

    public DecorationFeedBackBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen strings, then the boolean as a byte, then finishAddress. The Parcel
     * constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.completeTime);
        dest.writeString(this.content);
        dest.writeString(this.decorationId);
        dest.writeString(this.decorationStageId);
        dest.writeString(this.image);
        dest.writeString(this.logId);
        dest.writeString(this.type);
        dest.writeString(this.intime);
        dest.writeString(this.inspectDate);
        dest.writeString(this.inspectMode);
        dest.writeString(this.inspectType);
        dest.writeString(this.address);
        dest.writeString(this.ownerName);
        dest.writeString(this.decorationStageValues);
        dest.writeByte(this.isDecoration ? (byte) 1 : (byte) 0);
        dest.writeString(this.finishAddress);
    }

    protected DecorationFeedBackBean(Parcel in) {
        this.completeTime = in.readString();
        this.content = in.readString();
        this.decorationId = in.readString();
        this.decorationStageId = in.readString();
        this.image = in.readString();
        this.logId = in.readString();
        this.type = in.readString();
        this.intime = in.readString();
        this.inspectDate = in.readString();
        this.inspectMode = in.readString();
        this.inspectType = in.readString();
        this.address = in.readString();
        this.ownerName = in.readString();
        this.decorationStageValues = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.isDecoration = in.readByte() != 0;
        this.finishAddress = in.readString();
    }

    /**
     * The static factory Android uses to recreate instances and arrays from parcels.
     */
    public static final Parcelable.Creator<DecorationFeedBackBean> CREATOR = new Parcelable.Creator<DecorationFeedBackBean>() {
        @Override
        public DecorationFeedBackBean createFromParcel(Parcel source) {
            return new DecorationFeedBackBean(source);
        }

        @Override
        public DecorationFeedBackBean[] newArray(int size) {
            return new DecorationFeedBackBean[size];
        }
    };
}
