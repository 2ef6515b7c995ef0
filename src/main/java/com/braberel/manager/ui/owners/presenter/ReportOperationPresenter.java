/*
 * Sends one handling decision for a report. It copies the report id, outcome, remark and room from
 * the view into a ReportPostBean, posts it through the repository, and reports the result back.
 * The view sees showLoading first, then doOnOperationSuccess or doOnOperationFail. misLoading
 * comes after that callback, because doAfterTerminate runs once the terminal event has reached the
 * subscriber.
 */
package com.braberel.manager.ui.owners.presenter;

import com.braberel.manager.ui.owners.bean.ReportPostBean;
import com.braberel.manager.ui.owners.view.ReportOperationView;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;
import io.reactivex.functions.Action;

/**
 * 举报处理：修正地址、忽略、移除被举报人
 */
public class ReportOperationPresenter extends ReportBasePresenter {
    private final ReportOperationView view;

    public ReportOperationPresenter(ReportOperationView view) {
        this.view = view;
    }

    public void operate() {
        view.showLoading();
        ReportPostBean params = new ReportPostBean();
        params.setComplaintAddressId(view.getReportAddressId());
        params.setApproveStatus(view.getStatus());
        params.setRemark(view.getOperationRemark());
        params.setRoomId(view.getRoomId());
        // The view is passed to the repository as well. The stream signals only completion, which
        // is why success is an Action with no value.
        repository.operate(params, view)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on both success and error, so the loading indicator is always
                        // dismissed.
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
                        // Only the message of the error response is forwarded to the view.
                        view.doOnOperationFail(resp.getMsg());
                    }
                });
    }
}
