/*
 * Serializable model of the device/base response data: free-text technical parameters plus
 * sections of name/value pairs.
 */
package com.braberel.manager.ui.parameter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备基本信息：技术参数文字与分段的参数项（高度、经度、纬度等）
 */
public class ParameterBaseInfoBean implements Serializable {

    private String techParams;
    /**
     * One outer array element per section, and each element is a List of BaseInfoBean pairs.
     */
    private List<BaseInfoBean>[] sectionParams;

    public String getTechParams() {
        return techParams;
    }

    public void setTechParams(String techParams) {
        this.techParams = techParams;
    }

    public List<BaseInfoBean>[] getSectionParams() {
        return sectionParams;
    }

    public void setSectionParams(List<BaseInfoBean>[] sectionParams) {
        this.sectionParams = sectionParams;
    }

    /**
     * Plain public fields, read and written directly instead of through accessors.
     */
    public static class BaseInfoBean implements Serializable {
        public String paramsName;
        public String paramsValue;
    }
}
