/*
 * Fetches one page of owner list items from an endpoint URL and query map that the caller gives,
 * through the shared request transformer keyed by the caller's object. A response whose data is
 * null is dropped by the filter. The stream then completes without emitting, so subscribers get
 * neither a page nor an error.
 */
package com.braberel.manager.ui.owners.repository;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.braberel.manager.ui.owners.bean.OwnersListItemBean;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class OwnersListRepository {

    private OwnersService apiService = RetrofitManager.createService(OwnersService.class);

    public Observable<SimplePagedListResp<OwnersListItemBean>> getData(String url, Map<String, String> params, Object key) {
        return apiService.getListData(url, params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(key))
                .filter(new Predicate<SimplePagedListResp<OwnersListItemBean>>() {
                    @Override
                    public boolean test(SimplePagedListResp<OwnersListItemBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                });
    }
}
