/*
 * Holds a server response whose payload is one owner record: the BaseBean part carries the
 * envelope, and the nested OwnerInfoData carries the owner's profile, house, community, cars and
 * labels. Gson reads and writes fields rather than accessors, so by default the JSON keys are the
 * field names, while several accessors expose them under other names (getId reads ownerId,
 * getPhoneNum reads mobileNum, getHouseId reads roomId). Every scalar, age and status included, is
 * kept as text with no parsing or checking.
 */
package com.braberel.manager.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.braberel.manager.model.bean.BaseBean;
import com.braberel.manager.model.bean.CarInfoBean1;
import com.braberel.manager.model.bean.LabelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OwnerInfoEntity extends BaseBean {

	private static final long serialVersionUID = -6167956420820446030L;
	private OwnerInfoData data;

	public OwnerInfoData getData() {
		return data;
	}

	public void setData(OwnerInfoData info) {
		data = info;
	}

	@Override
	public String toString() {
		return "OwnerInfoEntity{" +
				"data=" + data +
				'}';
	}

	/**
	 * Declared as an inner class rather than a static nested one, so each instance belongs to an
	 * enclosing OwnerInfoEntity.
	 */
	public class OwnerInfoData implements Serializable {
		private static final long serialVersionUID = 151591216115176924L;
		/**
		 * These field names, not the accessor names, are the JSON keys, so renaming a field
		 * changes the wire format while renaming an accessor does not.
		 */
		private String ownerId, userName, mobileNum, appellation, sex;
		private String address, userType, isRealName, userSource;
		private String roomId;
		private String communityId;
		private String age;
		private String status;
		private ArrayList<CarInfoBean1> carInfo;
		/**
		 * The JSON key is "labels"; without this annotation Gson would look for the field name
		 * instead.
		 */
		@SerializedName(value = "labels")
		private List<LabelBean> labelBeanList;
		//业主进驻时间
		private String intime;

		/**
		 * 用户ID
		 *
		 * @return
		 */
		public String getId() {
			return ownerId;
		}

		public void setId(String id) {
			ownerId = id;
		}

		/**
		 * Turns the text flag into a boolean: null or "" gives false, exactly "1" gives true, and
		 * any other text such as "0" or " 1" gives false.
		 */
		public boolean isRealName() {
			if (TextUtils.isEmpty(isRealName)) {
				return false;
			}
			return isRealName.equals("1");
		}

		/**
		 * 是否实名 1有
		 *
		 * @return
		 */
		public String getIsRealName() {
			return isRealName;
		}

		public void setIsRealName(String isRealName) {
			this.isRealName = isRealName;
		}


		/**
		 * 用户昵称
		 *
		 * @return
		 */
		public String getName() {
			return userName;
		}

		public void setName(String name) {
			userName = name;
		}

		/**
		 * 用户手机号码
		 *
		 * @return
		 */
		public String getPhoneNum() {
			return mobileNum;
		}

		public void setPhoneNum(String phoneNum) {
			mobileNum = phoneNum;
		}

		/**
		 * 用户称呼
		 *
		 * @return
		 */
		public String getAppellation() {
			return appellation;
		}

		public void setAppellation(String appellation) {
			this.appellation = appellation;
		}

		/**
		 * 性别
		 *
		 * @return
		 */
		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		/**
		 * 地址
		 *
		 * @return
		 */
		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * 类型
		 *
		 * @return
		 */
		public String getTypeId() {
			return userType;
		}

		public void setTypeId(String typeId) {
			userType = typeId;
		}

		/**
		 * 数据来源
		 *
		 * @return
		 */
		public String getDataFromId() {
			return userSource;
		}

		public void setDataFromId(String dataFromId) {
			userSource = dataFromId;
		}

		/**
		 * 所属房屋编号
		 *
		 * @return
		 */
		public String getHouseId() {
			return roomId;
		}

		public void setHouseId(String houseId) {
			roomId = houseId;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		/**
		 * Returns the stored list itself, so changes the caller makes show in this record; it is
		 * null until set or filled from JSON.
		 */
		public ArrayList<CarInfoBean1> getCarInfo() {
			return carInfo;
		}

		public void setCarInfo(ArrayList<CarInfoBean1> carInfo) {
			this.carInfo = carInfo;
		}

		public List<LabelBean> getLabelBeanList() {
			return labelBeanList;
		}

		public void setLabelBeanList(List<LabelBean> labelBeanList) {
			this.labelBeanList = labelBeanList;
		}

		public String getIntime() {
			return intime;
		}

		public void setIntime(String intime) {
			this.intime = intime;
		}

		public String getCommunityId() {
			return communityId;
		}

		public void setCommunityId(String communityId) {
			this.communityId = communityId;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		@Override
		public String toString() {
			// Prints every field, with the car and label lists rendered by their own toString; the
			// outer entity's toString embeds this text.
			return "OwnerInfoData{" +
					"ownerId='" + ownerId + '\'' +
					", userName='" + userName + '\'' +
					", mobileNum='" + mobileNum + '\'' +
					", appellation='" + appellation + '\'' +
					", sex='" + sex + '\'' +
					", address='" + address + '\'' +
					", userType='" + userType + '\'' +
					", isRealName='" + isRealName + '\'' +
					", userSource='" + userSource + '\'' +
					", roomId='" + roomId + '\'' +
					", communityId='" + communityId + '\'' +
					", age='" + age + '\'' +
					", status='" + status + '\'' +
					", carInfo=" + carInfo +
					", labelBeanList=" + labelBeanList +
					", intime='" + intime + '\'' +
					'}';
		}
	}
}
