/*
 * Wraps the report endpoints: getDetail loads one report by id and unwraps its data, and operate
 * posts a handling decision built as a ReportPostBean. Both go through the shared transformer
 * keyed by the caller's object, and only the detail call emits an item.
 */
package com.braberel.manager.ui.owners.repository;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.owners.bean.OwnersReportDetailBean;
import com.braberel.manager.ui.owners.bean.ReportPostBean;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class OwnersReportRepository {

    private OwnersService apiService = RetrofitManager.createService(OwnersService.class);

    /**
     * The filter comes before map so that a null data field ends the stream with no item instead
     * of emitting null.
     */
    public Observable<OwnersReportDetailBean> getDetail(String id, Object key) {
        return apiService.getReportDetail(id)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(key))
                .filter(new Predicate<SimpleResp<OwnersReportDetailBean>>() {
                    @Override
                    public boolean test(SimpleResp<OwnersReportDetailBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<OwnersReportDetailBean>, OwnersReportDetailBean>() {
                    @Override
                    public OwnersReportDetailBean apply(SimpleResp<OwnersReportDetailBean> resp) throws Exception {
                        return resp.getData();
                    }
                });
    }

    /**
     * ignoreElements reduces the reply to completion or error, and any data it carries is dropped.
     */
    public Completable operate(ReportPostBean params, Object key) {
        return apiService.dealReport(params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(key))
                .ignoreElements();
    }
}
