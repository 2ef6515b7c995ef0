/*
 * Response extending BaseBean with a list of courier companies, each one a DataBean that
 * implements IPickerDisplayColumn by answering with its firm name.
 */
package com.braberel.manager.model.entity;

import com.braberel.manager.view.pickerDialog.IPickerDisplayColumn;

import java.io.Serializable;
import java.util.List;

/** 快递公司列表应答 */
public class NetExpressEntity extends com.braberel.manager.model.bean.BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable, IPickerDisplayColumn {
        private String expFirm;
        private String expCode;

        /** 后台没有返回公司时使用的“其他” */
        public static DataBean newOtherFirm() {
            // Each call returns a fresh bean with the name "其他" and an empty code, so changing one
            // returned bean does not affect another.
            DataBean bean = new DataBean();
            bean.setExpFirm("其他");
            bean.setExpCode("");
            return bean;
        }

        @Override
        public String getDisplayColumn() {
            // Returns expFirm unchanged, so a bean with no firm name set returns null.
            return expFirm;
        }

        public String getExpFirm() {
            return expFirm;
        }

        public void setExpFirm(String expFirm) {
            this.expFirm = expFirm;
        }

        public String getExpCode() {
            return expCode;
        }

        public void setExpCode(String expCode) {
            this.expCode = expCode;
        }
    }
}
