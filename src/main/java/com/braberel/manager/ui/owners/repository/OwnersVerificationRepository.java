/*
 * Wraps the ownership verification endpoints: getDetail loads one request by id, and operate
 * submits a decision from a map of request fields. Each call goes through the shared transformer
 * with the caller's key.
 */
package com.braberel.manager.ui.owners.repository;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.owners.bean.OwnersVerificationDetailBean;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class OwnersVerificationRepository {

    private OwnersService apiService = RetrofitManager.createService(OwnersService.class);

    /**
     * A null data field is filtered out, so the returned Observable completes without an item
     * rather than emitting null.
     */
    public Observable<OwnersVerificationDetailBean> getDetail(String id, Object key) {
        return apiService.getVerificationDetail(id)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(key))
                .filter(new Predicate<SimpleResp<OwnersVerificationDetailBean>>() {
                    @Override
                    public boolean test(SimpleResp<OwnersVerificationDetailBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<OwnersVerificationDetailBean>, OwnersVerificationDetailBean>() {
                    @Override
                    public OwnersVerificationDetailBean apply(SimpleResp<OwnersVerificationDetailBean> resp) throws Exception {
                        return resp.getData();
                    }
                });
    }

    /**
     * Only completion or error comes back, because ignoreElements drops the response value.
     */
    public Completable operate(Map<String, String> params, Object key) {
        return apiService.dealVerification(params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(key))
                .ignoreElements();
    }
}
