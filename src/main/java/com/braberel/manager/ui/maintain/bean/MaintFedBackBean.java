/*
 * Holds maintenance report data in two shapes. The outer class is a Serializable record for the
 * table named in @Table, with an integer id marked @Id and one string field. The nested static
 * class gathers the fields of one report through its setters. Its addMaintFedBackParams method
 * then converts eight of those fields into a map of string request parameters.
 */
package com.braberel.manager.ui.maintain.bean;

import com.google.gson.Gson;
import com.braberel.manager.dbuitls.db.annotation.Id;
import com.braberel.manager.dbuitls.db.annotation.Table;
import com.braberel.manager.uitls.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Table(name = "MaintFedBackBean")
public class MaintFedBackBean implements Serializable{
	
	@Id
	private int id;
	private String maintFedBackJson;//维保上传信息

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMaintFedBackJson() {
		return maintFedBackJson;
	}

	public void setMaintFedBackJson(String maintFedBackJson) {
		this.maintFedBackJson = maintFedBackJson;
	}
	
	/**
	 * A static nested class, so it can be created without an outer MaintFedBackBean. Unlike the
	 * outer class, it does not implement Serializable.
	 */
	public static class MaintFedBackJsonBean{
		
		private String startTime;//开始时间
		private String path;//图片
		private String remark;//备注
		private int maintType;//保养状态
		private String deviceID;//设备id
		private String maintID;//保养任务id
		private String maintContentAdded;//补充内容
		private String maintContentChecked;//已勾选的项
		private String name;//设备名称
		private String serialnum;//设备序列号
		private String planDate;//维保日期
		private String time;//用时
		/*
		 * 请求上传维保服务参数
		 * */
		public Map<String,String> addMaintFedBackParams(){
			// Builds a new map on each call. Several keys are renamed for the request: planDate is
			// sent as maintDate, remark as remarks, maintContentAdded as supplement, deviceID as
			// deviceId and maintID as maintId. The fields path, name, serialnum and time are not
			// included.
			Map<String,String> params=new HashMap<String, String>();
			
			params.put("deviceId", StringUtils.newString(deviceID));
			params.put("maintDate", StringUtils.newString(planDate));
			params.put("maintId", StringUtils.newString(maintID));
			// maintType is a primitive int and is not passed through StringUtils.newString. 2
			// becomes "2", and a field that was never set gives "0".
			params.put("maintType", String.valueOf(maintType));
			params.put("remarks", StringUtils.newString(remark));
			params.put("startTime", StringUtils.newString(startTime));
			params.put("supplement", StringUtils.newString(maintContentAdded));
			params.put("maintContentChecked", StringUtils.newString(maintContentChecked));
			return params;
		}
		
		
		public String getDeviceID() {
			return deviceID;
		}
		public void setDeviceID(String deviceID) {
			this.deviceID = deviceID;
		}
		
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		/**
		 * This overload turns the whole list into one JSON array string with Gson, so a list
		 * holding "a.jpg" and "b.jpg" is stored as ["a.jpg","b.jpg"], and getPath later returns
		 * that string rather than a list. A bare setPath(null) does not compile, because both
		 * overloads accept null.
		 */
		public void setPath(ArrayList<String> pathList){
			Gson gson = new Gson();
			this.path=gson.toJson(pathList);
		}
		

		public String getMaintContentAdded() {
			return maintContentAdded;
		}
		public void setMaintContentAdded(String maintContentAdded) {
			this.maintContentAdded = maintContentAdded;
		}
		public String getMaintContentChecked() {
			return maintContentChecked;
		}
		public void setMaintContentChecked(String maintContentChecked) {
			this.maintContentChecked = maintContentChecked;
		}
		public String getMaintID() {
			return maintID;
		}
		public void setMaintID(String maintID) {
			this.maintID = maintID;
		}
		public int getMaintType() {
			return maintType;
		}
		public void setMaintType(int maintType) {
			this.maintType = maintType;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSerialnum() {
			return serialnum;
		}

		public void setSerialnum(String serialnum) {
			this.serialnum = serialnum;
		}

		public String getPlanDate() {
			return planDate;
		}

		public void setPlanDate(String planDate) {
			this.planDate = planDate;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
		
	}
	
	
}
