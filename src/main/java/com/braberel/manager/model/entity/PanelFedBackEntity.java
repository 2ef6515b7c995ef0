/*
 * Response extending BaseBean whose DataBean holds an execute date, an executor name and an
 * exception push field, all Strings that are null until set.
 */
package com.braberel.manager.model.entity;

import java.io.Serializable;

/** 抄表反馈应答 */
public class PanelFedBackEntity extends com.braberel.manager.model.bean.BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String executeDate;
        private String executorName;
        /**
         * isExceptionPush is text rather than a boolean, so callers compare its contents, and a
         * bean where it was never set holds null.
         */
        private String isExceptionPush;

        public String getExecuteDate() {
            return executeDate;
        }

        public void setExecuteDate(String executeDate) {
            this.executeDate = executeDate;
        }

        public String getExecutorName() {
            return executorName;
        }

        public void setExecutorName(String executorName) {
            this.executorName = executorName;
        }

        public String getIsExceptionPush() {
            return isExceptionPush;
        }

        public void setIsExceptionPush(String isExceptionPush) {
            this.isExceptionPush = isExceptionPush;
        }
    }
}
