/*
 * Extends PatrolRouteBean with the handling user's id and phone, a rule text, a community id and
 * the list of PatrolPointDetailBean points, all plain fields whose getters and setters store and
 * return values unchanged.
 */
package com.braberel.manager.ui.epatrol.bean;

import java.util.List;

/** 电子巡更路线详情：路线概要之外的巡更人、规则与打点列表（DBFlow 表 EPatrolRoute 缓存进行中的路线） */
public class PatrolRouteDetailBean extends PatrolRouteBean {
    private String dealUserId;
    private String dealUserPhone;
    private String rule;
    private String communityId;
    private List<PatrolPointDetailBean> points;

    public String getDealUserId() {
        return dealUserId;
    }

    public void setDealUserId(String dealUserId) {
        this.dealUserId = dealUserId;
    }

    public String getDealUserPhone() {
        return dealUserPhone;
    }

    public void setDealUserPhone(String dealUserPhone) {
        this.dealUserPhone = dealUserPhone;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * Returns the stored list reference, null until setPoints runs; the order is whatever the
     * setter was given.
     */
    public List<PatrolPointDetailBean> getPoints() {
        return points;
    }

    public void setPoints(List<PatrolPointDetailBean> points) {
        this.points = points;
    }
}
