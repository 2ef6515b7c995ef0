/*
 * Instances come either from the no-argument constructor and setters or from the nested builder,
 * which gathers the three values and copies them through the setters in build().
 */
package com.wi.share.xiang.yuan.entity.body;

/**
 * 物品出门审核：id、审核状态、备注
 */
public class CheckGoodsOutBody {
    private String id;
    /**
     * Boxed, so an unset status is null rather than 0.
     */
    private Integer checkStatus;
    private String remark;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public Integer getCheckStatus() { return checkStatus; }
    public void setCheckStatus(Integer checkStatus) { this.checkStatus = checkStatus; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    /**
     * Each with-call stores one value and returns the same builder so calls can chain; build() can
     * run repeatedly, giving a new body each time, and any value never set stays null.
     */
    public static final class CheckGoodsOutBodyBuilder {
        private String id;
        private Integer checkStatus;
        private String remark;

        private CheckGoodsOutBodyBuilder() {
        }

        public static CheckGoodsOutBodyBuilder aCheckGoodsOutBody() {
            return new CheckGoodsOutBodyBuilder();
        }

        public CheckGoodsOutBodyBuilder withId(String id) {
            this.id = id;
            return this;
        }

        public CheckGoodsOutBodyBuilder withCheckStatus(Integer checkStatus) {
            this.checkStatus = checkStatus;
            return this;
        }

        public CheckGoodsOutBodyBuilder withRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public CheckGoodsOutBody build() {
            CheckGoodsOutBody body = new CheckGoodsOutBody();
            body.setId(id);
            body.setCheckStatus(checkStatus);
            body.setRemark(remark);
            return body;
        }
    }
}
