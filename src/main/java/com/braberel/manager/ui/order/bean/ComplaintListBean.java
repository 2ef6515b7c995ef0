/*
 * Carries a list of TagBean complaint tags together with the int labelSelectType, and can travel
 * in a Parcel. writeToParcel writes the int and then the list. The Parcel constructor reads them
 * back in the same order, rebuilding tags through TagBean.CREATOR, so both sides must change
 * together.
 */
package com.braberel.manager.ui.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ComplaintListBean implements Parcelable {
    private int labelSelectType; //需要选择标签个数
    private List<TagBean> list;

    public int getLabelSelectType() {
        return labelSelectType;
    }

    public void setLabelSelectType(int labelSelectType) {
        this.labelSelectType = labelSelectType;
    }

    public List<TagBean> getList() {
        return list;
    }

    public void setList(List<TagBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.labelSelectType);
        dest.writeTypedList(this.list);
    }

    public ComplaintListBean() {
    }

    protected ComplaintListBean(Parcel in) {
        this.labelSelectType = in.readInt();
        // A list written as null by writeTypedList comes back null here, not as an empty list.
        this.list = in.createTypedArrayList(TagBean.CREATOR);
    }

    public static final Parcelable.Creator<ComplaintListBean> CREATOR = new Parcelable.Creator<ComplaintListBean>() {
        @Override
        public ComplaintListBean createFromParcel(Parcel source) {
            return new ComplaintListBean(source);
        }

        @Override
        public ComplaintListBean[] newArray(int size) {
            return new ComplaintListBean[size];
        }
    };
}
