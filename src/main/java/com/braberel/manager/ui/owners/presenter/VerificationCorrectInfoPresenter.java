/*
 * Saves a corrected room and identity for an owner verification and passes it in one request,
 * using the repository inherited from VerificationBasePresenter; loading is shown during the call
 * and cleared after success or failure.
 */
package com.braberel.manager.ui.owners.presenter;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.ui.owners.view.VerificationCorrectInfoView;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

public class VerificationCorrectInfoPresenter extends VerificationBasePresenter {
    private static final String API_PARAM_ROOM_ID = "roomId";
    private static final String API_PARAM_APPLICANT_IDENTITY = "userType";
    private final VerificationCorrectInfoView view;

    public VerificationCorrectInfoPresenter(VerificationCorrectInfoView view) {
        this.view = view;
    }

    public void saveAndPass() {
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
                        // Success and failure each end with one view callback, the failure one
                        // carrying the server message.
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
     * Same keys as the plain pass in VerificationDetailPresenter, asset id, applicant id and
     * isExamine "1", plus the room id and the identity sent under "userType"; all values are read
     * from the view when the request starts.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("assetId", view.getAssetId());
        params.put("ownerId", view.getApplicantId());
        params.put("isExamine", "1");
        params.put(API_PARAM_ROOM_ID, view.getRoomId());
        params.put(API_PARAM_APPLICANT_IDENTITY, view.getIdentity());
        return params;
    }
}
