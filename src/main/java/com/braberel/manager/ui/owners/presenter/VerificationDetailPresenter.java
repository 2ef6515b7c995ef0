/*
 * Loads an owner-verification detail by asset id and passes it without changes, using the
 * repository inherited from VerificationBasePresenter. The detail bean is split by its own
 * converters into applicant info, owner list and operation info for the view; the pass request
 * sends asset id, applicant id and isExamine "1" read from the view.
 */
package com.braberel.manager.ui.owners.presenter;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.ui.owners.bean.OwnersVerificationDetailBean;
import com.braberel.manager.ui.owners.view.VerificationDetailView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class VerificationDetailPresenter extends VerificationBasePresenter {
    private final VerificationDetailView view;

    public VerificationDetailPresenter(VerificationDetailView view) {
        this.view = view;
    }

    public void getDetail() {
        // The indicator choice depends on whether the view was loaded before; the terminate action
        // hides both kinds.
        if (view.isLoaded()) {
            view.showRefreshing();
        } else {
            view.showLoading();
        }
        repository.getDetail(view.getAssetId(), view)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissRefreshing();
                        view.misLoading();
                    }
                })
                .subscribe(new Consumer<OwnersVerificationDetailBean>() {
                    @Override
                    public void accept(OwnersVerificationDetailBean data) throws Exception {
                        // Each converter builds new objects; getOperationInfo returns null for a
                        // to-verify record, so setOperationInfo must accept null, while
                        // getOwnerInfo never returns null.
                        view.setApplicantInfo(data.getApplicantInfo());

                        view.setOwnerInfo(data.getOwnerInfo());

                        view.setOperationInfo(data.getOperationInfo());

                        view.showDetailView();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        view.showDetailError(resp.getMsg());
                    }
                });
    }

    public void pass() {
        view.showLoading();
        // Success calls doOnOperationSuccess with no status, unlike the real-name flow; failure
        // passes the server message.
        repository.operate(buildPassParams(), view)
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
     * Unlike VerificationCorrectInfoPresenter, no room id or identity is sent.
     */
    private Map<String, String> buildPassParams() {
        Map<String, String> params = new HashMap<>();
        params.put("assetId", view.getAssetId());
        params.put("ownerId", view.getApplicantId());
        params.put("isExamine", "1");
        return params;
    }
}
