/*
 * Wraps the real-name authentication endpoints: getDetail loads one record by id, and operate
 * submits a decision from a parameter map. Both pass through the shared transformer keyed by the
 * caller's object, and only getDetail yields a value.
 */
package com.braberel.manager.ui.owners.repository;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.owners.bean.RealnameDetailBean;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class OwnersRealnameRepository {

    private OwnersService apiService = RetrofitManager.createService(OwnersService.class);

    /**
     * A response with null data is filtered out before map unwraps it. map therefore never sees
     * null, and the Observable just completes empty.
     */
    public Observable<RealnameDetailBean> getDetail(String id, Object key) {
        return apiService.getRealnameDetail(id)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(key))
                .filter(new Predicate<SimpleResp<RealnameDetailBean>>() {
                    @Override
                    public boolean test(SimpleResp<RealnameDetailBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<RealnameDetailBean>, RealnameDetailBean>() {
                    @Override
                    public RealnameDetailBean apply(SimpleResp<RealnameDetailBean> resp) throws Exception {
                        return resp.getData();
                    }
                });
    }

    /**
     * ignoreElements discards the response body, so only completion or an error reaches the
     * subscriber.
     */
    public Completable operate(Map<String, String> params, Object key) {
        return apiService.dealRealnameAuthentication(params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(key))
                .ignoreElements();
    }
}
