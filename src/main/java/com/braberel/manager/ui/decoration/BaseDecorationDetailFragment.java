/*
 * Base class for decoration detail fragments that asks the server for a decoration's completion
 * situation and hands the result to the host Activity. The host is captured as a listener in
 * onAttach and released in onDetach. So checkCompleteSituation is meant to be called while the
 * fragment is attached.
 */
package com.braberel.manager.ui.decoration;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.DecorationCompleteSituationBean;

import retrofit2.Call;

/**
 * 装修办理-详情页面的Fragment基类
 */

public abstract class BaseDecorationDetailFragment extends BaseFragment {

    /**
     * Host Activity seen through the callback interface; set in onAttach and null after onDetach.
     */
    private CheckCompleteSituationListener mListener;

    public interface CheckCompleteSituationListener {
        void check(DecorationCompleteSituationBean situationBean);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Any host that does not implement the interface fails at once on attach rather than later
        // when a result arrives.
        if (!(context instanceof CheckCompleteSituationListener)) {
            throw new RuntimeException(context.toString() + "must implement CheckCompleteSituationListener");
        } else {
            mListener = (CheckCompleteSituationListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 检查完成情况
     *
     * @param decorationId 装修ID
     */
    public void checkCompleteSituation(String decorationId) {
        // A null or empty id returns before any request, so the listener is not called.
        if (TextUtils.isEmpty(decorationId)) {
            return;
        }
        AdvancedRetrofitHelper.enqueue(
                this,
                RetrofitManager.createService(DecorationService.class).getSituation(decorationId),
                new SimpleRetrofitCallback<SimpleResp<DecorationCompleteSituationBean>>() {

                    @Override
                    public void onSuccess(Call<SimpleResp<DecorationCompleteSituationBean>> call, SimpleResp<DecorationCompleteSituationBean> response) {
                        DecorationCompleteSituationBean situationBean = response.getData();
                        // A response with no data is dropped quietly and the host gets no
                        // callback.
                        if (situationBean == null) {
                            return;
                        }
                        mListener.check(situationBean);
                    }
                });
    }


}
