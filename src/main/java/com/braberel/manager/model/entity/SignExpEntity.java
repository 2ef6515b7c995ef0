/*
 * A response object that extends BaseBean and carries one SignExpBean in data, which holds an
 * operator name and phone number as plain strings. getData returns null until setData is called,
 * so readers have to check it before reaching into the bean.
 */
package com.braberel.manager.model.entity;

import java.io.Serializable;

/** 快递签收应答 */
public class SignExpEntity extends com.braberel.manager.model.bean.BaseBean {
    private SignExpBean data;

    public SignExpBean getData() {
        return data;
    }

    public void setData(SignExpBean data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so it can be built and serialised on its own, without an outer
     * SignExpEntity instance.
     */
    public static class SignExpBean implements Serializable {
        private String operatorName;
        private String operatorPhone;

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getOperatorPhone() {
            return operatorPhone;
        }

        public void setOperatorPhone(String operatorPhone) {
            this.operatorPhone = operatorPhone;
        }
    }
}
