/*
 * Resolves a scanned inspection code to an inspection task screen, working from an offline cache
 * of inspection items and falling back to paged server requests. handle first decides whether the
 * cache is fresh by comparing the date of its last modification with today's date. If the cache is
 * stale, handle refreshes it online before looking the code up. A cache hit goes straight to
 * onContainedInCache. A miss pages through the to-inspect list via fetchDataFromServer, handleData
 * and handleDataAfterCache, which share curPage, inspectionDeviceBeanList, code and the dialog
 * field. Results are reported as numeric ScanResultHandleEvent codes sent over RxBus.
 */
package com.braberel.manager.ui.scan.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.inspection.ChooseInspectionTaskActivity;
import com.braberel.manager.ui.inspection.InspectedTaskDetailActivity;
import com.braberel.manager.ui.inspection.ToInspectTaskDetailActivity;
import com.braberel.manager.ui.inspection.api.InspectionService;
import com.braberel.manager.ui.inspection.bean.InspectionBean;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.utils.InspectionHelper;
import com.braberel.manager.ui.inspection.utils.InspectionOfflineHelper;
import com.braberel.manager.ui.scan.event.ScanResultHandleEvent;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.RxBus;
import com.braberel.manager.uitls.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Call;

public class InspectionCodeHandler {
    private Context context;
    private InspectionService apiService;
    /**
     * Rows gathered from every server page fetched so far; a refresh clears it, and
     * handleDataAfterCache searches it once the last page is in.
     */
    private List<InspectionDeviceBean> inspectionDeviceBeanList;
    /**
     * Page number last reported by the server, which buildParams uses to ask for the next page.
     */
    private int curPage = 0;
    /**
     * Rows requested per server page.
     */
    private int pageSize = 100;
    /**
     * Progress dialog for the server paging, created by the first fetchDataFromServer call and
     * reused by every later page; it is separate from the local dialog shown in handle.
     */
    private Dialog dialog;

    private InspectionCodeHandler(Context context) {
        this.context = context;
    }


    /**
     * Builds a fresh handler on every call, so the paging state and the gathered list belong to
     * that one handler and are not shared between instances.
     */
    public static InspectionCodeHandler getInstance(Context context) {
        return new InspectionCodeHandler(context);
    }

    /**
     * Created lazily by handle and reused by the cache lookup.
     */
    private InspectionOfflineHelper inspectionOfflineHelper;
    /**
     * Scanned code stored by handle so that handleDataAfterCache can match server rows against it
     * after paging ends.
     */
    private String code;

    public void handle(final String code) {
        if (inspectionOfflineHelper == null) {
            inspectionOfflineHelper = InspectionOfflineHelper.getInstance(context);
        }
        this.code = code;
        String lastModifyTime = OfflineDataExtraInfoManager.INSTANCE.getLastModifiedTimeFor(OfflineDataType.INSPECTION);
        // Only the calendar date is compared. Data modified earlier today counts as fresh, while
        // data last modified on an earlier day triggers an online refresh.
        if (DateUtils.formatDateTimeValue(lastModifyTime).equals(DateUtils.getNowDate())) {
            //离线数据是最新的
            checkIfContainedInCache(code);
        } else {
            if (NetUtils.hasNetwork(context)) {
                // Local dialog, distinct from the dialog field; it is closed when the first page
                // of the refresh ends or when the refresh is cancelled.
                final Dialog dialog = DialogManager.showProgressDialog(context, null);
                inspectionOfflineHelper.fetchDataOnline(new InspectionOfflineHelper.DataFetchListener() {
                    @Override
                    public void onFirstPageEnd() {
                        DialogManager.dismiss(dialog);
                    }

                    @Override
                    public void onSuccess() {
                        // After the refresh the code is looked up in the cache, which can still
                        // miss and fall through to the server paging.
                        checkIfContainedInCache(code);
                    }

                    @Override
                    public void onError() {
                        RxBus.getInstance().send(new ScanResultHandleEvent(19));
                    }

                    @Override
                    public void onCancel() {
                        DialogManager.dismiss(dialog);
                        RxBus.getInstance().send(new ScanResultHandleEvent(32));
                    }
                });

            } else {
                // With stale data and no network, no lookup is attempted: the user sees a toast
                // and event 17 is sent.
                CustomToast.makeToast(context, context.getString(R.string.data_download_failed_plz_download_with_network));
                RxBus.getInstance().send(new ScanResultHandleEvent(17));
            }
        }

    }

    private void checkIfContainedInCache(final String code) {

        // The cache read runs on an IO thread, and the result is handled on the main thread, where
        // activities and toasts can be started.
        Observable<List<InspectionItemBean>> observable = Observable.fromCallable(new Callable<List<InspectionItemBean>>() {
            @Override
            public List<InspectionItemBean> call() throws Exception {
                return inspectionOfflineHelper.getInspectionItemsFromCache(code, null, null);
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InspectionItemBean>>() {
                    @Override
                    public void accept(List<InspectionItemBean> inspectionItemBeans) throws Exception {
                        // No cached item for this code falls back to querying the server list from
                        // page one.
                        if (inspectionItemBeans == null || inspectionItemBeans.size() == 0) {
                            fetchDataFromServer(true);
                        } else {
                            onContainedInCache(code, inspectionItemBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        CustomToast.makeToast(context, context.getString(R.string.inspection_info_not_exist));
                        RxBus.getInstance().send(new ScanResultHandleEvent(19));
                    }
                });
    }

    private void onContainedInCache(String code, List<InspectionItemBean> inspectItems) {
        // Both callers reject an empty list, so the else branch means two or more items matched,
        // and the user picks a task in the chooser screen.
        if (inspectItems.size() == 1) {
            InspectionItemBean inspectionBean = inspectItems.get(0);
            if (inspectionBean != null) {
                String inspectLogId = StringUtils.newString(inspectionBean.getInspectLogId());
                String inspectStatus = StringUtils.newString(inspectionBean.getInspectStatus());
                String inspectSite = StringUtils.newString(inspectionBean.getInspectSite());
                // The status is compared as a string after StringUtils.newString. A status other
                // than "1" or "2" opens nothing and sends event 19.
                if ("2".equals(inspectStatus)) {
                    InspectedTaskDetailActivity.start(context, inspectSite, inspectLogId);
                    RxBus.getInstance().send(new ScanResultHandleEvent(0));
                } else if ("1".equals(inspectStatus)) {
                    // An item already waiting for upload shows a hint instead of opening the
                    // detail screen; either way event 0 is sent.
                    if (InspectionHelper.isToUpload(inspectionBean.getInspectLogId())) {
                        CustomToast.makeToast(context, context.getString(R.string.hint_to_upload_inspection_clicked));
                    } else {
                        ToInspectTaskDetailActivity.start(context, inspectSite, inspectLogId);
                    }
                    RxBus.getInstance().send(new ScanResultHandleEvent(0));
                } else {
                    RxBus.getInstance().send(new ScanResultHandleEvent(19));
                }
            } else {
                CustomToast.makeToast(context, context.getString(R.string.inspection_info_not_exist));
                RxBus.getInstance().send(new ScanResultHandleEvent(19));

            }

        } else {
            ChooseInspectionTaskActivity.start(context, code);
            RxBus.getInstance().send(new ScanResultHandleEvent(0));
        }

    }

    /**
     * Requests one page of the to-inspect list. With isRefresh true it asks for page 1 and drops
     * the rows gathered so far; with false it asks for the page after curPage and appends to those
     * rows.
     */
    private void fetchDataFromServer(final boolean isRefresh) {
        if (apiService == null) {
            apiService = RetrofitManager.createService(InspectionService.class);
        }
        if (inspectionDeviceBeanList == null) {
            inspectionDeviceBeanList = new ArrayList<>();
        }
        if (isRefresh) {
            inspectionDeviceBeanList.clear();
        }
        // The dialog is shown only on the first call, because later pages re-enter this method
        // while it is still set; it is dismissed on error or after the last page.
        if (dialog == null) {
            dialog = DialogManager.showProgressDialog(context, null);
        }

        AdvancedRetrofitHelper.enqueue(context, apiService.getToInspectList(buildParams(isRefresh)), new SimpleRetrofitCallback<SimpleResp<InspectionBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<InspectionBean>> call, SimpleResp<InspectionBean> response) {
                handleData(response.getData());
            }

            @Override
            public void onEnd(Call<SimpleResp<InspectionBean>> call) {
            }

            @Override
            public void onError(Call<SimpleResp<InspectionBean>> call, String code, String msg) {
                // A server error shows the returned message, closes the dialog and sends event 19,
                // which ends the paging.
                CustomToast.showError(context, msg);
                if (dialog != null) {
                    DialogManager.dismiss(dialog);
                }
                RxBus.getInstance().send(new ScanResultHandleEvent(19));
            }
        });
    }

    private void handleData(final InspectionBean data) {
        // The page is appended off the main thread. handleDataAfterCache then runs on the main
        // thread once the append completed; a failed append ends the fetch and closes the dialog.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                inspectionDeviceBeanList.addAll(data.getResultList());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        handleDataAfterCache(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (dialog != null) {
                            DialogManager.dismiss(dialog);
                        }
                        CustomToast.makeToast(context, context.getString(R.string.inspection_info_not_exist));
                        RxBus.getInstance().send(new ScanResultHandleEvent(19));
                    }
                });

    }

    private void handleDataAfterCache(final InspectionBean data) {
        // A missing page result is treated as the last page, so the rows gathered so far are
        // searched right away.
        PageResult pageResult = data.getPageResult();
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            // Example: a reply with curPage 2 and hasMore true stores 2, then requests page 3 and
            // keeps appending rows.
            if (pageResult.isHasMore()) {
                fetchDataFromServer(false);
            } else {
                if (dialog != null) {
                    DialogManager.dismiss(dialog);
                }
                String currentCommunityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
                List<InspectionItemBean> inspectionItems = new ArrayList<>();
                // A row matches only when its inspection number equals the scanned code and its
                // community equals the current login community. If several rows match, the list of
                // the last one wins.
                for (InspectionDeviceBean item : inspectionDeviceBeanList) {

                    if (item.getInspectNum().equals(code) && item.getCommunityId().equals(currentCommunityId)) {
                        inspectionItems = item.getInspectList();
                    }

                }
                // No match, or a match with an empty list, ends with a toast and event 19 instead
                // of routing to a screen.
                if (CommonUtils.isEmpty(inspectionItems)) {
                    CustomToast.makeToast(context, context.getString(R.string.inspection_info_not_exist));
                    RxBus.getInstance().send(new ScanResultHandleEvent(19));
                    return;
                }
                onContainedInCache(code, inspectionItems);
            }
        } else {
            if (dialog != null) {
                DialogManager.dismiss(dialog);
            }
            // Same search as in the last-page branch above, used here when the reply carries no
            // page result.
            String currentCommunityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
            List<InspectionItemBean> inspectionItems = new ArrayList<>();
            for (InspectionDeviceBean item : inspectionDeviceBeanList) {

                if (item.getInspectNum().equals(code) && item.getCommunityId().equals(currentCommunityId)) {
                    inspectionItems = item.getInspectList();
                }

            }
            if (CommonUtils.isEmpty(inspectionItems)) {
                CustomToast.makeToast(context, context.getString(R.string.inspection_info_not_exist));
                RxBus.getInstance().send(new ScanResultHandleEvent(19));
                return;
            }
            onContainedInCache(code, inspectionItems);
        }
    }

    private Map<String, String> buildParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        String lastModifyTime = "";
        if (!TextUtils.isEmpty(lastModifyTime)) {
            params.put("lastModifiedTime", lastModifyTime);
        }
        if (isRefresh) {
            // A refresh always restarts from page 1, whatever curPage holds.
            params.put("curPage", "1");
        } else {
            // Follow-up pages ask for curPage + 1, for example "4" after the server reported page
            // 3.
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

}
