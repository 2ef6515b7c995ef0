/*
 * Base for submitted request bodies. It has IP and operator-id fields that go into the serialized
 * body, plus a commitOperate flag.
 */
package com.wi.share.model.base.public_health;

/**
 * 提交类请求的基类：提交前由转换器填入 IP 与操作人
 */
public class BaseReqDO {
    private String IP;
    private String operatorUID;
    /**
     * transient keeps this flag out of Gson and Java serialization, so it never reaches the
     * request body.
     */
    private transient boolean commitOperate;

    public boolean isCommitOperate() { return commitOperate; }
    public void setCommitOperate(boolean commitOperate) { this.commitOperate = commitOperate; }
    public String getIP() { return IP; }
    public void setIP(String IP) { this.IP = IP; }
    public String getOperatorUID() { return operatorUID; }
    public void setOperatorUID(String operatorUID) { this.operatorUID = operatorUID; }
}
