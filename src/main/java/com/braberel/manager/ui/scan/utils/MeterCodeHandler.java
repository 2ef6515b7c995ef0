/*
 * Resolves a scanned meter QR code to a meter screen using the locally stored PanelBean rows.
 * handle treats the offline meter data as fresh when its last modification falls on today's date.
 * Otherwise it refreshes the data through MeterOfflineHelper when a network is available, then
 * reads the database. checkIfContainedInCache queries the database off the main thread and passes
 * the row to onContainedInCache, which picks a screen by meter status. Results go out as numeric
 * ScanResultHandleEvent codes over RxBus, and releaseRes frees the helper if handle created one.
 */
package com.braberel.manager.ui.scan.utils;

import android.content.Context;

import com.braberel.manager.R;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.model.bean.PanelBean_Table;
import com.braberel.manager.ui.panel.PanelDetailActivity;
import com.braberel.manager.ui.panel.PanelFedBackActivity;
import com.braberel.manager.ui.panel.utils.MeterOfflineHelper;
import com.braberel.manager.ui.scan.event.ScanResultHandleEvent;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.RxBus;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class MeterCodeHandler {
    private Context context;
    private MeterOfflineHelper offlineHelper;
    private MeterCodeHandler(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new handler, so its helper and resources belong only to that instance.
     */
    public static MeterCodeHandler getInstance(Context context) {
        return new MeterCodeHandler(context);
    }

    public void handle(final String meterCode) {
        String lastModifyTime = OfflineDataExtraInfoManager.INSTANCE.getLastModifiedTimeFor(OfflineDataType.METER);
        // Only the date part is compared: data modified earlier today skips the refresh, and data
        // last modified on an earlier day needs the network.
        if(DateUtils.formatDateTimeValue(lastModifyTime).equals(DateUtils.getNowDate())) {
            //离线数据是最新的
            checkIfContainedInCache(meterCode);
        } else {
            if(NetUtils.hasNetwork(context)) {
                // The helper is created only on this online path, so releaseRes does nothing when
                // the cached data was already fresh.
                if(offlineHelper == null) {
                    offlineHelper = MeterOfflineHelper.getInstance(context);
                }
                offlineHelper.fetchDataOnline(new MeterOfflineHelper.DataFetchListener() {
                    @Override
                    public void onSuccess() {
                        // After a successful refresh the QR code is looked up in the freshly
                        // stored rows.
                        checkIfContainedInCache(meterCode);
                    }

                    @Override
                    public void onError() {
                        RxBus.getInstance().send(new ScanResultHandleEvent(19));
                    }

                    @Override
                    public void onCancel() {
                        RxBus.getInstance().send(new ScanResultHandleEvent(32));
                    }
                });

            } else {
                // With stale data and no network, the user sees a toast and event 17 is sent, and
                // the database is not queried.
                CustomToast.makeToast(context, context.getString(R.string.data_download_failed_plz_download_with_network));
                RxBus.getInstance().send(new ScanResultHandleEvent(17));
            }
        }


    }

    private void checkIfContainedInCache(final String meterCode) {
        Observable<PanelBean> observable = Observable.fromCallable(new Callable<PanelBean>() {
            @Override
            public PanelBean call() throws Exception {
                // Of all rows with this QR code, the one with the latest planDate is taken. The
                // ascending flag is false, so the order is descending, and datetime() makes SQLite
                // compare the values as date-times.
                return SQLite.select().from(PanelBean.class).where(PanelBean_Table.qrCode.eq(meterCode))
                        .orderBy(new Method("datetime", PanelBean_Table.planDate), false)
                        .querySingle();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PanelBean>() {
                    @Override
                    public void accept(PanelBean panelBean) throws Exception {
                        if (panelBean == null) {
                            CustomToast.makeToast(context, context.getString(R.string.meter_info_not_exist));
                            RxBus.getInstance().send(new ScanResultHandleEvent(19));
                        } else {
                            onContainedInCache(panelBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        CustomToast.makeToast(context, R.string.meter_info_not_exist);
                        RxBus.getInstance().send(new ScanResultHandleEvent(19));
                    }
                });
    }

    private void onContainedInCache(PanelBean panelBean) {
        // Status 3 opens the detail screen, 1 or 2 opens the feedback screen, and 5 only shows a
        // reminder toast. Each of these sends event 0, and any other status sends 19.
        int meterStatus = panelBean.getMeterStatus();
        if(meterStatus == 3) {
            PanelDetailActivity.start(context, panelBean);
            RxBus.getInstance().send(new ScanResultHandleEvent(0));
        } else if(meterStatus == 1 || meterStatus == 2) {
            PanelFedBackActivity.go(context, panelBean);
            RxBus.getInstance().send(new ScanResultHandleEvent(0));
        } else if(meterStatus == 5) {
            CustomToast.makeToast(context, R.string.meter_is_read_plz_upload_soon);
            RxBus.getInstance().send(new ScanResultHandleEvent(0));
        } else {
            RxBus.getInstance().send(new ScanResultHandleEvent(19));
        }
    }

    /**
     * Safe to call whether or not handle created the helper, since it checks for null first.
     */
    public void releaseRes() {
        if(offlineHelper != null) {
            offlineHelper.releaseRes();
        }
    }
}
