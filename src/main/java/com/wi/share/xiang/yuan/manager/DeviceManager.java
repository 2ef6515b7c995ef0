/*
 * Fetches device lists either from the server or from the local DBFlow table of ParameterBean
 * rows. deviceList builds a parameter map, sends it through DeviceSource, then composes
 * ApiPageListErrorTrans and RxSchedulers.applyObservableAsync in that order.
 * deviceListFromDatabase applies the same optional category and status filters to a local query
 * and pages it with limit and offset.
 */
package com.wi.share.xiang.yuan.manager;

import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.wi.share.common.lang.Strings;
import com.wi.share.model.base.response.base.trans.ApiPageListErrorTrans;
import com.wi.share.model.base.response.base.trans.RxSchedulers;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.ParameterBean_Table;
import com.wi.share.xiang.yuan.source.DeviceSource;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 设备统计
 */

public class DeviceManager {
    private DeviceSource mSource = new DeviceSource();

    /**
     * curPage and pageSize are always sent as Integer values; categoryId and deviceStatus are
     * added only when Strings.isBlank rejects them, so a blank filter is left out rather than sent
     * empty.
     */
    public Observable<List<ParameterBean>> deviceList(int curPage, int pageSize, String categoryId, String deviceStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", curPage);
        params.put("pageSize", pageSize);
        if (!Strings.isBlank(categoryId)) {
            params.put("categoryId", categoryId);
        }
        if (!Strings.isBlank(deviceStatus)) {
            params.put("deviceStatus", deviceStatus);
        }
        return mSource.deviceList(params).compose(new ApiPageListErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    public Observable<List<ParameterBean>> deviceListFromDatabase(final int curPage, final int pageSize, String categoryId, String deviceStatus) {
        Logger.e("查询： categoryID=" + categoryId + ";deviceStatus=" + deviceStatus);
        // The count query and the list query get identical filters, so the logged row count covers
        // the same rows the list query pages through.
        final Where<ParameterBean> countSelf = SQLite.selectCountOf().from(ParameterBean.class)
                .orderBy(ParameterBean_Table.lastModifiedTime, true);
        final Where<ParameterBean> selfWhere = SQLite.select()
                .from(ParameterBean.class)
                .orderBy(ParameterBean_Table.lastModifiedTime, true);
        if (!Strings.isBlank(categoryId)) {
            countSelf.and(ParameterBean_Table.categoryID.eq(categoryId));
            selfWhere.and(ParameterBean_Table.categoryID.eq(categoryId));
        }
        if (!Strings.isBlank(deviceStatus)) {
            countSelf.and(ParameterBean_Table.deviceStatus.eq(deviceStatus));
            selfWhere.and(ParameterBean_Table.deviceStatus.eq(deviceStatus));
        }
        // count() runs as soon as this method is called, not on subscription, and its result is
        // only logged.
        long maxRow = countSelf.count();
        Logger.e("加载本地数据库 maxRow：" + maxRow);
        // The list query runs on each subscription, and no scheduler is composed here, so it runs
        // on whichever thread subscribes.
        return Observable.fromCallable(new Callable<List<ParameterBean>>() {

            @Override
            public List<ParameterBean> call() throws Exception {
                // Pages are 1-based: curPage 3 with pageSize 20 gives offset 40, and curPage 1, 0
                // or below gives 0.
                int offset = curPage > 1 ? (curPage - 1) * pageSize : 0;
                Logger.e("加载本地数据库 offset：" + offset);
                return selfWhere.limit(pageSize).offset(offset).queryList();
            }
        });
    }
}
