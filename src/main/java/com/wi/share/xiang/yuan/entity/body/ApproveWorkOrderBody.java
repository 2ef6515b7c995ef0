/*
 * Plain data holder for a work-order approval: a comment, an int result status and a work order
 * id, each with a getter and setter. A nested builder gathers the three values and copies them
 * into a new body through the setters in build().
 */
package com.wi.share.xiang.yuan.entity.body;

public class ApproveWorkOrderBody {
    /**
     * 备注
     */
    private String comment;

    /**
     * 审核结果
     */
    private int status;

    /**
     * 维修单ID
     */
    private String workOrderId;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The status is a primitive int, so a body whose status was never set reads as 0, not null.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public static final class ApproveWorkOrderBodyBuilder {
        private String comment;
        private int status;
        private String workOrderId;

        private ApproveWorkOrderBodyBuilder() {
        }

        /**
         * Only way to get a builder, because its constructor is private.
         */
        public static ApproveWorkOrderBodyBuilder anApproveWorkOrderBody() {
            return new ApproveWorkOrderBodyBuilder();
        }

        public ApproveWorkOrderBodyBuilder withComment(String comment) {
            this.comment = comment;
            return this;
        }

        public ApproveWorkOrderBodyBuilder withStatus(int status) {
            this.status = status;
            return this;
        }

        public ApproveWorkOrderBodyBuilder withWorkOrderId(String workOrderId) {
            this.workOrderId = workOrderId;
            return this;
        }

        /**
         * Creates a new body on every call, so the builder can be reused; unset strings stay null
         * and an unset status stays 0.
         */
        public ApproveWorkOrderBody build() {
            ApproveWorkOrderBody approveWorkOrderBody = new ApproveWorkOrderBody();
            approveWorkOrderBody.setComment(comment);
            approveWorkOrderBody.setStatus(status);
            approveWorkOrderBody.setWorkOrderId(workOrderId);
            return approveWorkOrderBody;
        }
    }
}
