package com.braberel.manager.ui.inspection.bean;

import com.braberel.manager.model.bean.NonNetDbBean;

/** One page of to-inspect points for the offline cache: reload, lastModifiedTime, pageResult, resultList. */
public class InspectionBean extends NonNetDbBean<InspectionDeviceBean> {
}
