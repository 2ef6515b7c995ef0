/*
 * Carries a person record (id, header image, ID card number, mobile, name, ID card image list and
 * a code bean) and moves it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because a Parcel is read back in
 * sequence with no field names. CREATOR hands the Parcel to that constructor when unparcelling.
 */
package com.braberel.manager.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.braberel.manager.ui.decoration.bean.DecorationCodeBean;

import java.util.List;

public class DecorationBasePerson implements Parcelable {
    /**
     * id
     */
    private String id;

    private String headerImg;
    private String identityCard;
    private String mobile;
    private String name;
    private List<String> identityCardImgs;

    private DecorationCodeBean code;


    public DecorationCodeBean getCode() {
        return code;
    }

    public void setCode(DecorationCodeBean code) {
        this.code = code;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getIdentityCardImgs() {
        return identityCardImgs;
    }

    public void setIdentityCardImgs(List<String> identityCardImgs) {
        this.identityCardImgs = identityCardImgs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout. A new field must be appended here and read at the same
        // position in the Parcel constructor, or every later read shifts.
        dest.writeString(this.id);
        dest.writeString(this.headerImg);
        dest.writeString(this.identityCard);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        // writeStringList marks a null list, so createStringArrayList returns null again rather
        // than an empty list.
        dest.writeStringList(this.identityCardImgs);
        dest.writeParcelable(this.code, flags);
    }

    public DecorationBasePerson() {
    }

    protected DecorationBasePerson(Parcel in) {
        this.id = in.readString();
        this.headerImg = in.readString();
        this.identityCard = in.readString();
        this.mobile = in.readString();
        this.name = in.readString();
        this.identityCardImgs = in.createStringArrayList();
        // The class loader lets readParcelable instantiate the code bean from the class name that
        // writeParcelable stored; a null code round-trips as null.
        this.code = in.readParcelable(DecorationCodeBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<DecorationBasePerson> CREATOR = new Parcelable.Creator<DecorationBasePerson>() {
        @Override
        public DecorationBasePerson createFromParcel(Parcel source) {
            return new DecorationBasePerson(source);
        }

        @Override
        public DecorationBasePerson[] newArray(int size) {
            return new DecorationBasePerson[size];
        }
    };
}
