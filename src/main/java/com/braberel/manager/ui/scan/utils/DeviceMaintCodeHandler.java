/*
 * Resolves a scanned maintenance QR code to a locally stored maintenance record, opens the
 * matching screen and reports the outcome as a ScanResultHandleEvent on RxBus. handle first
 * decides whether the offline maintenance data must be downloaded again. checkIfContainedInCache
 * then looks the code up off the main thread, and onContainedInCache branches on the record's
 * status. The lazily created MaintOfflineHelper is the only state kept between calls, and
 * releaseRes frees it.
 */
package com.braberel.manager.ui.scan.utils;

import android.content.Context;

import com.braberel.manager.R;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.ui.maintain.MaintDetailActivity;
import com.braberel.manager.ui.maintain.MaintStartActivity;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.ui.maintain.bean.MaintBean_Table;
import com.braberel.manager.ui.maintain.utils.MaintOfflineHelper;
import com.braberel.manager.ui.scan.event.ScanResultHandleEvent;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.RxBus;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class DeviceMaintCodeHandler {
    private Context context;
    /**
     * Created on the first download started while online, then reused by later handle calls on
     * this instance; stays null if the cached data was fresh or the device was offline.
     */
    private MaintOfflineHelper offlineHelper;

    private DeviceMaintCodeHandler(Context context) {
        this.context = context;
    }

    /**
     * Builds a new handler on every call, so a helper created by one instance is not shared with
     * another, and each instance needs its own releaseRes call.
     */
    public static DeviceMaintCodeHandler getInstance(Context context) {
        return new DeviceMaintCodeHandler(context);
    }

    public void handle(String code) {
        String lastModifyTime = OfflineDataExtraInfoManager.INSTANCE
                .getLastModifiedTimeFor(OfflineDataType.MAINT);
        // Only the formatted date of the last refresh is compared with today's date, so data
        // refreshed at any earlier time today skips the download, while data from a previous day
        // goes to the network branch.
        if (DateUtils.formatDateTimeValue(lastModifyTime).equals(DateUtils.getNowDate())) {
            //本地数据是今天从服务器获取的，不需要再从服务器获取
            checkIfContainedInCache(code);
        } else {
            if (NetUtils.hasNetwork(context)) {
                //有网络,从服务器获取数据
                if (offlineHelper == null) {
                    offlineHelper = MaintOfflineHelper.getInstance(context);
                }
                offlineHelper.fetchDataOnline(new MaintOfflineHelper.DataFetchListener() {
                    @Override
                    public void onSuccess() {
                        // After a successful download the lookup runs straight away, without
                        // checking the refresh date again.
                        checkIfContainedInCache(code);
                    }

                    @Override
                    public void onError() {
                        // A failed download reports code 19, the same code as an unknown QR code,
                        // while a cancelled download reports code 32.
                        RxBus.getInstance().send(new ScanResultHandleEvent(19));
                    }

                    @Override
                    public void onCancel() {
                        RxBus.getInstance().send(new ScanResultHandleEvent(32));
                    }
                });
            } else {
                //无网络，提示无网络
                CustomToast.makeToast(context, context.getString(R.string.data_download_failed_plz_download_with_network));
                // With stale data and no network the old cache is not consulted at all; only the
                // toast and code 17 are produced.
                RxBus.getInstance().send(new ScanResultHandleEvent(17));
            }
        }

    }

    private void checkIfContainedInCache(String code) {
        Observable.fromCallable(new Callable<MaintBean>() {
            @Override
            public MaintBean call() throws Exception {
                // Matches only records of the currently logged-in community with work type "2" and
                // exactly this QR code; querySingle yields one row, or null when nothing matches.
                return SQLite
                        .select()
                        .from(MaintBean.class)
                        .where(MaintBean_Table.communityId.eq(LoginInfoManager.INSTANCE.getCurrentCommunityId()))
                        .and(MaintBean_Table.workType.eq("2"))
                        .and(MaintBean_Table.qrCode.eq(code))
                        .querySingle();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaintBean>() {
                    @Override
                    public void accept(MaintBean maintBean) throws Exception {
                        if (maintBean == null) {
                            CustomToast.makeToast(context, context.getString(R.string.maint_info_not_exist));
                            RxBus.getInstance().send(new ScanResultHandleEvent(19));
                        } else {
                            onContainedInCache(maintBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Query failures end here. Under RxJava 2, fromCallable also signals a
                        // null result as an error, so a missing row can arrive here and gets the
                        // same toast and code 19 as the null branch above.
                        throwable.printStackTrace();
                        CustomToast.makeToast(context, context.getString(R.string.maint_info_not_exist));
                        RxBus.getInstance().send(new ScanResultHandleEvent(19));
                    }
                });

    }

    private void onContainedInCache(MaintBean maintBean) {
        int status = maintBean.getMaintStatus();
        // Example: status 2 opens MaintStartActivity with the flag true and sends 0; status 5
        // matches no branch and only sends 19. Status 6 shows a toast but still reports 0.
        if (status == 4) {
            //跳转到详情页面
            MaintDetailActivity.go(context, maintBean);
            RxBus.getInstance().send(new ScanResultHandleEvent(0));
        } else if (status == 1
                || status == 2
                || status == 3) {
            //跳转到启动维修
            MaintStartActivity.start(context, maintBean, true);
            RxBus.getInstance().send(new ScanResultHandleEvent(0));
        } else if (status == 6) {
            //提示尽快上传
            CustomToast.makeToast(context, R.string.device_is_maint_plz_upload_soon);
            RxBus.getInstance().send(new ScanResultHandleEvent(0));
        } else {
            //错误状态
            RxBus.getInstance().send(new ScanResultHandleEvent(19));
        }
    }

    /**
     * Does nothing when no download was ever started on this instance.
     */
    public void releaseRes() {
        if (offlineHelper != null) {
            offlineHelper.releaseRes();
        }
    }
}
