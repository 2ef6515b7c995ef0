package com.braberel.manager.ui.maintain.bean;

/**
 * 维保内容bean
 * 
 */
public class MaintContentBean {
	/**
	 * 内容ID
	 */
	private String contentId;
	/**
	 * 内容
	 */
	private String content;

	/**
	 * 获取内容ID
	 * @return
	 */
	public String getContentID() {
		// Accessors are spelled ContentID while the field is contentId; anything mapping by field
		// name sees contentId.
		return contentId;
	}

	/**
	 * 设置内容ID
	 * @param contentID
	 */
	public void setContentID(String contentID) {
		this.contentId = contentID;
	}

	/**
	 * 获取内容
	 * @return
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置内容
	 * @param maintContent
	 */
	public void setContent(String maintContent) {
		this.content = maintContent;
	}

	
}
