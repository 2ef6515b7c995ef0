/*
 * Holds one coupon's server fields plus three view-state fields (selected, isDisable, click), and
 * passes all of them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor use the same fixed order, starting with the three view-state fields. A field added
 * to either must go into the other at the same position, or every later value shifts. A parcel is
 * read in write order with no field names, so a mismatch yields wrong values rather than an error.
 */
package com.wi.share.xiang.yuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCouponDto implements Parcelable {

  private String couponId;
  private String couponName;
  private int couponType;
  private String expirationDate;
  private String fullCount;
  private String id;
  private String intime;
  private String invalidTime;
  private String productId;
  private String productName;
  private String serialNumber;
  private String subtractCount;
  private String type;
  private boolean useStatus;
  private int onceUseMax;
  /**
   * The three view-state fields have explicit defaults for beans made by the no-arg constructor:
   * not selected, not disabled, and click at -1. The Parcel constructor overwrites all three with
   * the sender's values.
   */
  private boolean selected = false;
  private boolean isDisable = false;
  private int click = -1;

  /**
   * The read order must mirror writeToParcel exactly. It starts with selected, isDisable and click
   * rather than following the field declaration order, then reads the coupon fields from couponId
   * to onceUseMax.
   */
  protected UserCouponDto(Parcel in) {
    // Booleans travel as one byte each; any nonzero byte reads as true, matching the 1 or 0
    // written by writeToParcel.
    selected = in.readByte() != 0;
    isDisable = in.readByte() != 0;
    click = in.readInt();
    couponId = in.readString();
    couponName = in.readString();
    couponType = in.readInt();
    expirationDate = in.readString();
    fullCount = in.readString();
    id = in.readString();
    intime = in.readString();
    invalidTime = in.readString();
    productId = in.readString();
    productName = in.readString();
    serialNumber = in.readString();
    subtractCount = in.readString();
    type = in.readString();
    useStatus = in.readByte() != 0;
    onceUseMax = in.readInt();
  }

  /**
   * Leaves every coupon field at its Java default (null strings, zero ints, false useStatus) with
   * the view-state defaults above, ready to be filled through the setters.
   */
  public UserCouponDto() {
  }

  /**
   * The getter for the selection flag uses the get prefix rather than is, unlike isDisable and
   * isUseStatus.
   */
  public boolean getSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isDisable() {
    return isDisable;
  }

  public void setDisable(boolean disable) {
    isDisable = disable;
  }

  public int getClick() {
    return click;
  }

  public void setClick(int click) {
    this.click = click;
  }

  public String getCouponId() {
    return couponId;
  }

  public void setCouponId(String couponId) {
    this.couponId = couponId;
  }

  public String getCouponName() {
    return couponName;
  }

  public void setCouponName(String couponName) {
    this.couponName = couponName;
  }

  public int getCouponType() {
    return couponType;
  }

  public void setCouponType(int couponType) {
    this.couponType = couponType;
  }

  public String getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(String expirationDate) {
    this.expirationDate = expirationDate;
  }

  public String getFullCount() {
    return fullCount;
  }

  public void setFullCount(String fullCount) {
    this.fullCount = fullCount;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getIntime() {
    return intime;
  }

  public void setIntime(String intime) {
    this.intime = intime;
  }

  public String getInvalidTime() {
    return invalidTime;
  }

  public void setInvalidTime(String invalidTime) {
    this.invalidTime = invalidTime;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public String getSubtractCount() {
    return subtractCount;
  }

  public void setSubtractCount(String subtractCount) {
    this.subtractCount = subtractCount;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public boolean isUseStatus() {
    return useStatus;
  }

  public void setUseStatus(boolean useStatus) {
    this.useStatus = useStatus;
  }

  public int getOnceUseMax() {
    return onceUseMax;
  }

  public void setOnceUseMax(int onceUseMax) {
    this.onceUseMax = onceUseMax;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each boolean is encoded as 1 or 0 in a single byte. The sequence here is the exact order the
    // Parcel constructor reads back: three view-state values, fourteen coupon fields, then
    // useStatus and onceUseMax.
    dest.writeByte((byte) (selected ? 1 : 0));
    dest.writeByte((byte) (isDisable ? 1 : 0));
    dest.writeInt(click);
    dest.writeString(couponId);
    dest.writeString(couponName);
    dest.writeInt(couponType);
    dest.writeString(expirationDate);
    dest.writeString(fullCount);
    dest.writeString(id);
    dest.writeString(intime);
    dest.writeString(invalidTime);
    dest.writeString(productId);
    dest.writeString(productName);
    dest.writeString(serialNumber);
    dest.writeString(subtractCount);
    dest.writeString(type);
    dest.writeByte((byte) (useStatus ? 1 : 0));
    dest.writeInt(onceUseMax);
  }

  /**
   * Android uses this factory to rebuild beans from a parcel through the protected constructor,
   * and to size arrays of them when a parcel holds a typed array.
   */
  public static final Creator<UserCouponDto> CREATOR = new Creator<UserCouponDto>() {
    @Override
    public UserCouponDto createFromParcel(Parcel source) {
      return new UserCouponDto(source);
    }

    @Override
    public UserCouponDto[] newArray(int size) {
      return new UserCouponDto[size];
    }
  };

  /**
   * Lists the view-state fields first, matching the parcel order, and wraps string fields in
   * single quotes so a null shows as 'null' and an empty value as ''.
   */
  @Override
  public String toString() {
    return "UserCouponDto{" +
        "selected=" + selected +
        ", isDisable=" + isDisable +
        ", click=" + click +
        ", couponId='" + couponId + '\'' +
        ", couponName='" + couponName + '\'' +
        ", couponType=" + couponType +
        ", expirationDate='" + expirationDate + '\'' +
        ", fullCount='" + fullCount + '\'' +
        ", id='" + id + '\'' +
        ", intime='" + intime + '\'' +
        ", invalidTime='" + invalidTime + '\'' +
        ", productId='" + productId + '\'' +
        ", productName='" + productName + '\'' +
        ", serialNumber='" + serialNumber + '\'' +
        ", subtractCount='" + subtractCount + '\'' +
        ", type='" + type + '\'' +
        ", useStatus=" + useStatus +
        ", onceUseMax=" + onceUseMax +
        '}';
  }
}
