/*
 * Fetches the full label list from OwnerService, runs it through AdvancedRetrofitHelper's
 * transformer keyed by the caller, and passes on only responses that carry a data list.
 */
package com.braberel.manager.ui.user.repository;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.braberel.manager.model.bean.LabelBean;
import com.braberel.manager.ui.user.api.OwnerService;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

public class LabelRepository {

    private OwnerService ownerService;

    /**
     * Each instance creates its own service through RetrofitManager.
     */
    public LabelRepository() {
        ownerService = RetrofitManager.createService(OwnerService.class);
    }


    /**
     * 获取全部标签数据
     *
     * @param key 如果为View时，则在网络数据处理时自动弹出加载框等
     * @return 全部标签列表
     */
    public Observable<SimpleListResp<LabelBean>> getAllLabel(Object key) {
        return ownerService.getAllLabel()
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(key))
                .filter(new Predicate<SimpleListResp<LabelBean>>() {
                    @Override
                    public boolean test(SimpleListResp<LabelBean> labelBeanSimpleListResp) throws Exception {
                        // A response with null data is dropped, so subscribers see the stream
                        // complete with no item instead of receiving null.
                        return labelBeanSimpleListResp.getData() != null;
                    }
                });
    }
}
