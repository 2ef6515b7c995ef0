/*
 * Formats visitor display text: the name with a title chosen from a gender code, and a default
 * visit purpose.
 */
package com.braberel.manager.ui.visit.utils;

import android.text.TextUtils;

public class VisitorInquiryHelper {

	/**
	 * For example, an empty name with sex "1" gives "匿名先生". A code other than "1" or "2" adds no
	 * title.
	 */
	public static String getVisitorNameWithTitle(String name, String sex) {
		String sexStr;
		String title;
		if (TextUtils.isEmpty(name)) {
			sexStr = "匿名";
		} else {
			sexStr = name;
		}
		if ("2".equals(sex)) {// 女士
			title = "女士";
		} else if ("1".equals(sex)) {// 男士
			title = "先生";
		} else {
			title = "";
		}
		return String.format("%s%s", sexStr, title);
	}

	/**
	 * A null or empty purpose becomes "访友".
	 */
	public static String getVisitPurpose(String purpose) {
		return TextUtils.isEmpty(purpose) ? "访友" : purpose;
	}

}
