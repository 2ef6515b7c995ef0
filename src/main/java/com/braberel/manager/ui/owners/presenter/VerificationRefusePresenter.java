/*
 * Sends a refusal of an ownership verification request. refuse() shows loading, builds the request
 * map from the view's current inputs, and submits it through the inherited repository with the
 * view as the request key. When the call ends, the view is told of success or handed the failure
 * message, and then the loading indicator is hidden either way.
 */
package com.braberel.manager.ui.owners.presenter;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.ui.owners.view.VerificationRefuseView;
import com.braberel.manager.uitls.Constant;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

public class VerificationRefusePresenter extends VerificationBasePresenter {

    private final VerificationRefuseView view;

    private static final String API_PARAM_REFUSE_REASON = "rejectReason";

    public VerificationRefusePresenter(VerificationRefuseView view) {
        this.view = view;
    }

    /**
     * doAfterTerminate runs after the downstream completion or error callback, so misLoading
     * follows doOnOperationSuccess or doOnOperationFail in both outcomes.
     */
    public void refuse() {
        view.showLoading();
        repository.operate(buildParams(), view)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.misLoading();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.doOnOperationSuccess();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        view.doOnOperationFail(resp.getMsg());
                    }
                });
    }

    /**
     * The values are read from the view at call time. isExamine carries the FAILED status value,
     * which is what marks the request as refused.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("assetId", view.getAssetId());
        params.put("ownerId", view.getApplicantId());
        params.put("isExamine", Constant.OwnersVerificationStatus.FAILED.value);
        params.put(API_PARAM_REFUSE_REASON, view.getRefuseReason());

        return params;
    }
}
