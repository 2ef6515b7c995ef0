/*
 * Response extending BaseBean that holds two separate ExpressBean lists; each getter returns the
 * stored list itself, not a copy, and either list is null until it is set.
 */
package com.braberel.manager.model.entity;

import com.braberel.manager.model.bean.ExpressBean;
import java.util.List;

/** 快递公司：常用与全部 */
public class ExpressEntity extends com.braberel.manager.model.bean.BaseBean {
    private List<ExpressBean> alwaysList;
    private List<ExpressBean> companyList;

    public List<ExpressBean> getAlwaysList() {
        return alwaysList;
    }

    public void setAlwaysList(List<ExpressBean> alwaysList) {
        this.alwaysList = alwaysList;
    }

    public List<ExpressBean> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<ExpressBean> companyList) {
        this.companyList = companyList;
    }
}
