/*
 * Loads one owners report record through the repository inherited from ReportBasePresenter and
 * hands its three parts, reported info, reporter info and operation info, to the view before
 * revealing the detail view. Errors show the server message instead.
 */
package com.braberel.manager.ui.owners.presenter;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.ui.owners.bean.OwnersReportDetailBean;
import com.braberel.manager.ui.owners.view.ReportDetailView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ReportDetailPresenter extends ReportBasePresenter {
    private ReportDetailView view;

    public ReportDetailPresenter(ReportDetailView view) {
        this.view = view;
    }

    public void getDetail() {
        // A loaded screen shows the refresh indicator and a first load the loading one; both are
        // hidden after the request ends, on success or error.
        if (view.isLoaded()) {
            view.showRefreshing();
        } else {
            view.showLoading();
        }
        repository.getDetail(view.getReportAddressId(), view)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissRefreshing();
                        view.misLoading();
                    }
                })
                .subscribe(new Consumer<OwnersReportDetailBean>() {
                    @Override
                    public void accept(OwnersReportDetailBean data) throws Exception {
                        // The three setters run before showDetailView, so the view is filled when
                        // it appears.
                        view.setTheReportedInfo(data.getTheReportedInfo());

                        view.setReporterInfo(data.getReporterInfo());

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
}
