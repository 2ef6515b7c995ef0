/*
 * Parcelable item for one module group: a code and name, an item type, an edit flag and the nested
 * list of module entries. writeToParcel and the Parcel constructor handle the five fields in one
 * fixed order: isEdit, itemType, moduleCode, moduleName, moduleList. The nested list is delegated
 * to AllApplicationModuleListDto.CREATOR.
 */
package com.wi.share.xiang.yuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AllApplicationItemDto implements Parcelable {
    /**
     * true编辑状态
     */
    private boolean isEdit = false;
    /**
     * 应用类型: 0表示默认类型
     */
    private int itemType = 0;
    /**
     * 模块编码
     */
    private String moduleCode;
    /**
     * 模块名称
     */
    private String moduleName;
    /**
     * 功能列表
     */
    private List<AllApplicationModuleListDto> moduleList;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<AllApplicationModuleListDto> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<AllApplicationModuleListDto> moduleList) {
        this.moduleList = moduleList;
    }

    public AllApplicationItemDto() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 for true and 0 for false, and the constructor reads any
        // non-zero byte back as true.
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeString(this.moduleCode);
        dest.writeString(this.moduleName);
        dest.writeTypedList(this.moduleList);
    }

    /**
     * Reads must follow writeToParcel's order exactly; inserting a field in only one of the two
     * places would shift every later read onto the wrong value.
     */
    protected AllApplicationItemDto(Parcel in) {
        this.isEdit = in.readByte() != 0;
        this.itemType = in.readInt();
        this.moduleCode = in.readString();
        this.moduleName = in.readString();
        // A null moduleList written by writeTypedList comes back as null; otherwise it becomes a
        // new ArrayList.
        this.moduleList = in.createTypedArrayList(AllApplicationModuleListDto.CREATOR);
    }

    /**
     * Used by Parcel to rebuild items, including when AllApplicationDto reads its allApplication
     * list.
     */
    public static final Parcelable.Creator<AllApplicationItemDto> CREATOR = new Parcelable.Creator<AllApplicationItemDto>() {
        @Override
        public AllApplicationItemDto createFromParcel(Parcel source) {
            return new AllApplicationItemDto(source);
        }

        @Override
        public AllApplicationItemDto[] newArray(int size) {
            return new AllApplicationItemDto[size];
        }
    };

    @Override
    public String toString() {
        return "AllApplicationItemDto{" +
                "isEdit=" + isEdit +
                ", itemType=" + itemType +
                ", moduleCode='" + moduleCode + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", moduleList=" + moduleList +
                '}';
    }
}
