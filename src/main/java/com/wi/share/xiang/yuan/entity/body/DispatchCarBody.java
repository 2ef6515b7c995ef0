/*
 * Plain data holder for dispatching a car against a work order: contact name, phone, car id,
 * remark and work order id, each a string with a getter and setter. A nested builder gathers the
 * same five values and hands them to a new body through the setters in build(). No value is
 * checked or trimmed, so anything left unset stays null.
 */
package com.wi.share.xiang.yuan.entity.body;

public class DispatchCarBody {

    /**
     * 姓名
     */
    private String name;

    /**
     * 电话
     */
    private String phone;

    /**
     * 车辆id
     */
    private String publicCarId;

    /**
     * 备注
     */
    private String remark;

    /**
     * 工单id
     */
    private String workOrderId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPublicCarId() {
        return publicCarId;
    }

    public void setPublicCarId(String publicCarId) {
        this.publicCarId = publicCarId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    /**
     * Fluent builder whose with methods each store one value and return this builder, letting a
     * caller chain only the fields it needs.
     */
    public static final class DispatchCarBodyBuilder {
        private String name;
        private String phone;
        private String publicCarId;
        private String remark;
        private String workOrderId;

        /**
         * Private constructor; callers start from aDispatchCarBody().
         */
        private DispatchCarBodyBuilder() {
        }

        public static DispatchCarBodyBuilder aDispatchCarBody() {
            return new DispatchCarBodyBuilder();
        }

        public DispatchCarBodyBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public DispatchCarBodyBuilder withPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public DispatchCarBodyBuilder withPublicCarId(String publicCarId) {
            this.publicCarId = publicCarId;
            return this;
        }

        public DispatchCarBodyBuilder withRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public DispatchCarBodyBuilder withWorkOrderId(String workOrderId) {
            this.workOrderId = workOrderId;
            return this;
        }

        /**
         * Copies all five values into a newly created body; calling build() again yields a
         * separate body with whatever values the builder holds at that moment.
         */
        public DispatchCarBody build() {
            DispatchCarBody dispatchCarBody = new DispatchCarBody();
            dispatchCarBody.setName(name);
            dispatchCarBody.setPhone(phone);
            dispatchCarBody.setPublicCarId(publicCarId);
            dispatchCarBody.setRemark(remark);
            dispatchCarBody.setWorkOrderId(workOrderId);
            return dispatchCarBody;
        }
    }
}
