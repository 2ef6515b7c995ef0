/*
 * Resolves a scanned device patrol code to locally stored patrol device entries, opens the
 * matching patrol screen and reports the outcome as a ScanResultHandleEvent on RxBus. When the
 * offline patrol data was not fetched today and a network is available, handle refreshes it
 * through DevicePatrolOfflineHelper. checkIfContainedInCache then queries the entries on an IO
 * thread and hands them to onContainedInCache on the main thread. A single entry is routed by its
 * patrol status, and several entries go through their parent PatrolBean to a chooser screen.
 */
package com.braberel.manager.ui.scan.utils;

import android.content.Context;

import com.braberel.manager.R;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.ui.patrol.PatrolChooseDeviceActivity;
import com.braberel.manager.ui.patrol.PatrolDetailActivity;
import com.braberel.manager.ui.patrol.PatrolPointDetailActivity;
import com.braberel.manager.ui.patrol.bean.PatrolBean;
import com.braberel.manager.ui.patrol.bean.PatrolBean_Table;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table;
import com.braberel.manager.ui.patrol.bean.PatrolTypeEnum;
import com.braberel.manager.ui.patrol.utils.DevicePatrolOfflineHelper;
import com.braberel.manager.ui.scan.event.ScanResultHandleEvent;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.RxBus;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DevicePatrolCodeHandler {
    private final Context context;
    /**
     * Created lazily on the first online download of this instance and reused afterwards; it stays
     * null until then.
     */
    private DevicePatrolOfflineHelper offlineHelper;

    private DevicePatrolCodeHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns a fresh handler on every call, so each caller owns its own helper and must call
     * releaseRes on that same instance.
     */
    public static DevicePatrolCodeHandler getInstance(Context context) {
        return new DevicePatrolCodeHandler(context);
    }

    public void handle(String code) {
        String lastModifyTime = OfflineDataExtraInfoManager.INSTANCE
                .getLastModifiedTimeFor(OfflineDataType.PATROL);
        // Only the calendar date of the last patrol data refresh is compared with today, so any
        // refresh earlier today counts as fresh.
        if (DateUtils.formatDateTimeValue(lastModifyTime).equals(DateUtils.getNowDate())) {
            //本地数据是今天从服务器获取的，不需要再从服务器获取
            checkIfContainedInCache(code);
        } else {
            if (NetUtils.hasNetwork(context)) {
                //有网络,从服务器获取数据
                if (offlineHelper == null) {
                    offlineHelper = DevicePatrolOfflineHelper.getInstance(context);
                }
                // On success the cache is queried directly. An error sends 19 and a cancel sends
                // 32, so the caller sees a failed download the same way as an unknown code.
                offlineHelper.fetchDataOnline(new DevicePatrolOfflineHelper.DataFetchListener() {
                    @Override
                    public void onSuccess() {
                        checkIfContainedInCache(code);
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
                //无网络，提示无网络
                CustomToast.makeToast(context, context.getString(R.string.data_download_failed_plz_download_with_network));
                // With stale data and no network the old cache is never read; code 17 follows the
                // toast.
                RxBus.getInstance().send(new ScanResultHandleEvent(17));
            }
        }

    }

    private void checkIfContainedInCache(final String code) {
        // subscribeOn moves both just and the map query onto an IO thread, and observeOn brings
        // the list back to the main thread, where activities are started.
        Observable
                .just(code)
                .map(new Function<String, List<PatrolDeviceBean>>() {
                    @Override
                    public List<PatrolDeviceBean> apply(String code) throws Exception {
                        // Matches every device entry with this serial number and patrol type 2;
                        // one code can belong to several entries, which is why a list is queried.
                        return SQLite
                                .select()
                                .from(PatrolDeviceBean.class)
                                .where(PatrolDeviceBean_Table.patrolSerialNum.eq(code))
                                .and(PatrolDeviceBean_Table.patrolType.eq(2))
                                .queryList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PatrolDeviceBean>>() {
                    @Override
                    public void accept(List<PatrolDeviceBean> deviceBeans) throws Exception {
                        // An empty list shows a toast and sends 19, and query failures end the
                        // same way through the error consumer.
                        if (deviceBeans.isEmpty()) {
                            CustomToast.makeToast(context, context.getString(R.string.device_patrol_info_not_exist));
                            RxBus.getInstance().send(new ScanResultHandleEvent(19));
                        } else {
                            onContainedInCache(code, deviceBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        CustomToast.makeToast(context, context.getString(R.string.device_patrol_info_not_exist));
                        RxBus.getInstance().send(new ScanResultHandleEvent(19));
                    }
                });

    }

    private void onContainedInCache(String patrolSerialNum, List<PatrolDeviceBean> deviceBeans) {
        // Example: a single entry with status 3 opens PatrolPointDetailActivity with type id 2 and
        // sends 0, while a single entry with status 4 opens nothing and sends 19.
        if (deviceBeans.size() == 1) {
            // 只有设备：点击后进入二维码所在计划的设备详情
            PatrolDeviceBean patrolDeviceBean = deviceBeans.get(0);
            int status = patrolDeviceBean.getPatrolStatus();
            if (status == 2) {
                //上传界面
                PatrolDetailActivity.go(context, patrolDeviceBean);
                RxBus.getInstance().send(new ScanResultHandleEvent(0));
            } else if (status == 3 || status == 1) {
                //巡逻发起页面
                PatrolTypeEnum typeBean = new PatrolTypeEnum();
                typeBean.setTypeID(2);//2为设备
                PatrolPointDetailActivity.go(context, patrolDeviceBean, typeBean);
                RxBus.getInstance().send(new ScanResultHandleEvent(0));
            } else if (status == 5) {
                //已上传提示
                CustomToast.makeToast(context, context.getString(R.string.patrol_has_upload));
                // Status 5 shows a toast yet still reports 0, so the caller treats the scan as
                // handled.
                RxBus.getInstance().send(new ScanResultHandleEvent(0));
            } else {
                RxBus.getInstance().send(new ScanResultHandleEvent(19));
            }

        } else {
            //选择巡逻界面
            PatrolTypeEnum typeBean = new PatrolTypeEnum();
            typeBean.setTypeID(2);//2为设备
            // For two or more entries, the parent PatrolBean is found by the current community and
            // the scanned serial number, and the whole entry list is attached to it before the
            // chooser starts.
            PatrolBean patrolBean = SQLite
                    .select()
                    .from(PatrolBean.class)
                    .where(PatrolBean_Table.communityId.eq(LoginInfoManager.INSTANCE.getCurrentCommunityId()))
                    .and(PatrolBean_Table.patrolSerialNum.eq(patrolSerialNum))
                    .querySingle();
            if (patrolBean != null) {
                patrolBean.setPatrolList(deviceBeans);
                PatrolChooseDeviceActivity.start(context, typeBean, patrolBean);
                RxBus.getInstance().send(new ScanResultHandleEvent(0));
            } else {
                // If the current community has no parent patrol for this serial number, no screen
                // opens and 19 is sent, even though device entries were found.
                RxBus.getInstance().send(new ScanResultHandleEvent(19));
            }
        }


    }

    /**
     * Does nothing when this instance never started a download.
     */
    public void releaseRes() {
        if (offlineHelper != null) {
            offlineHelper.releaseRes();
        }
    }
}
