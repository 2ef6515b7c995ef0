/*
 * Shows facility devices in four tabs (全部, 在用, 停用, 已报废), each a FacilitiesEquipmentFragment told
 * its tab index through TAB_INDEX. At creation it fetches device categories for the filter popup
 * and reopens the offline device database. When online, it asks the server for device changes
 * since the stored last-modified time; the reply may show a message, offer a database download
 * dialog, or carry an update list that is saved locally. Confirming the filter posts a
 * FacilitiesEvent holding the visible tab and the chosen types on the model event bus. A
 * connectivity receiver lives from onStart to onStop and warns when the connection is lost.
 */
package com.braberel.manager.ui.parameter.facilities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;
import com.braberel.manager.R2;
import com.braberel.manager.broadcast.ConnectionChangeReceiver;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.model.bean.DbBean;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.parameter.DownloadDbSuccessListener;
import com.braberel.manager.ui.parameter.ParameterSearchActivity;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.utils.FacilityDeviceOfflineHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.view.customFilterDialogView.CustomFilterPopupWindow4ParameterMainManager;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.wi.share.common.ui.activity.BaseActivity;
import com.wi.share.model.base.event.ModelEventBus;
import com.wi.share.xiang.yuan.entity.FacilityDeviceDb;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.yi.sheng.huo.bus.application.adapter.AppFragmentPagerAdapter;

import java.util.ArrayList;

import retrofit2.Call;

public class FacilitiesEquipmentActivity extends BaseActivity {
    @BindView(R2.id.sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;

    @BindView(R2.id.vp)
    ViewPager vp;

    @BindView(R2.id.title_right_tv)
    TextView titleRightTv;
    @BindView(R2.id.title_right_icon)
    ImageView titleRightIcon;

    /**
     * Obtained as a shared instance in initViewsAndEvents. It is reopened there, and again each
     * time a downloaded database arrives, so reads use the newest file.
     */
    private FacilityDeviceOfflineHelper offlineHelper;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The order must match the tab indexes 0 to 3 that initViewsAndEvents gives the fragments.
     */
    private final String[] titles = {"全部", "在用", "停用", "已报废"};
    /**
     * Assigned at the end of initViewsAndEvents, after takeType has already been enqueued; the
     * category callback writes into it when the response arrives.
     */
    private CustomFilterPopupWindow4ParameterMainManager popupWindowManager;
    /**
     * Starts at 0 to match the first tab shown. It is updated by the page listener and read when
     * the filter is confirmed.
     */
    private int pageSelectedPosition = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_facilities_equipment;
    }

    @OnClick(R2.id.title_right_icon)
    public void onFilterViewClicked() {
        popupWindowManager.showFilterPop();
    }

    /**
     * Does nothing when offline. Otherwise it loads device categories asynchronously and hands
     * them to the popup, passing null for both a null and an empty list so the popup gets one
     * value for "no categories". On failure it shows a network error toast with "数据加载失败" as the
     * fallback text.
     */
    private void takeType() {
        if (!FacilitiesEquipmentHelper.isNetwork(mContext)) {
            return;
        }
        AdvancedRetrofitHelper.enqueue(
                mContext,
                RetrofitManager.createService(ParameterService.class).getDeviceCategory(),
                new SimpleRetrofitCallback<SimpleListResp<MenuTypeBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<MenuTypeBean>> call, SimpleListResp<MenuTypeBean> resp) {
                        if (resp.getData() == null) {
                            popupWindowManager.setTypesList(null);
                            return;
                        }
                        if (ListUtils.isListEmpty(resp.getData())) {
                            popupWindowManager.setTypesList(null);
                        } else {
                            popupWindowManager.setTypesList(resp.getData());
                        }
                    }

                    @Override
                    public void onError(Call<SimpleListResp<MenuTypeBean>> call, String errorCode, String message) {
                        CustomToast.makeNetErrorToast(mContext, message, "数据加载失败");
                    }
                });
    }

    @OnClick(R2.id.title_right_tv)
    public void onSearchClick() {
        // Opens the search screen with no extras.
        Intent i = new Intent(this, ParameterSearchActivity.class);
        startActivity(i);
    }

    /**
     * Bundle key under which each tab's fragment receives its index, 0 to 3, in the same order as
     * titles.
     */
    public static final String TAB_INDEX = "tab_index";

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitle("设施设备");
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(mContext, R.mipmap.ic_facilities_equipment_search),
                null, null, null);
        initTitleRightImg(R.mipmap.ic_facilities_equipment_filter);
        // The category request starts before the database work and the tabs are built; its result
        // is applied whenever it returns.
        takeType();
        offlineHelper = FacilityDeviceOfflineHelper.getInstance(this);
        // The local device database is reopened before initDb asks the server for changes.
        offlineHelper.reopenDatabase();
        initDb();
        Bundle b0 = new Bundle();
        b0.putInt(TAB_INDEX, 0);
        FacilitiesEquipmentFragment f0 = FacilitiesEquipmentFragment.newInstance(b0);
        Bundle b1 = new Bundle();
        b1.putInt(TAB_INDEX, 1);
        FacilitiesEquipmentFragment f1 = FacilitiesEquipmentFragment.newInstance(b1);
        Bundle b2 = new Bundle();
        b2.putInt(TAB_INDEX, 2);
        FacilitiesEquipmentFragment f2 = FacilitiesEquipmentFragment.newInstance(b2);
        Bundle b3 = new Bundle();
        b3.putInt(TAB_INDEX, 3);
        FacilitiesEquipmentFragment f3 = FacilitiesEquipmentFragment.newInstance(b3);
        fragments.add(f0);
        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);
        // The adapter pairs fragments and titles by position, so f0 to f3 line up with 全部, 在用, 停用,
        // 已报废.
        AppFragmentPagerAdapter fragmentPagerAdapter = new AppFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentPagerAdapter);
        slidingTabLayout.setViewPager(vp);
        // A limit of 4 pages on each side covers all four tabs, so every fragment is kept alive
        // and none is rebuilt when switching tabs.
        vp.setOffscreenPageLimit(4);
        //监听
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.e(" onPageSelected position：" + position);
                // Remembered so a filter confirmed later is tagged with the tab the user is on.
                pageSelectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On confirm, the chosen types and the current tab go into one event, so a listener can
        // tell which tab the filter is meant for.
        popupWindowManager = new CustomFilterPopupWindow4ParameterMainManager(mContext, new FilterDialogConfirmListener() {
            @Override
            public void confirm() {
                String status = popupWindowManager.getTypes();
                FacilitiesEvent event = new FacilitiesEvent();
                event.setPosition(pageSelectedPosition);
                event.setStatus(status);
                ModelEventBus.post(event);
            }
        });
    }

    /**
     * 根据网络类型更新数据库
     */
    private void initDb() {
        // Runs only when online. It sends the stored DEVICE last-modified time so the server can
        // answer with what changed since then.
        if (FacilitiesEquipmentHelper.isNetwork(mContext)) {
            final String lastModifiedTime = OfflineDataExtraInfoManager.INSTANCE.getLastModifiedTimeFor(OfflineDataType.DEVICE);
            AdvancedRetrofitHelper.enqueue(mContext, RetrofitManager.createService(ParameterService.class).getDeviceBean(lastModifiedTime),
                    new SimpleRetrofitCallback<SimpleResp<DbBean>>() {
                        @Override
                        public void onSuccess(Call<SimpleResp<DbBean>> call, SimpleResp<DbBean> resp) {
                            final DbBean bean = resp.getData();
                            // A non-empty server message is shown in a dialog before any update
                            // handling. The remaining steps still run afterwards.
                            if (!TextUtils.isEmpty(bean.getMessage())) {
                                DialogManager.showNormalDialog(mContext, bean.getMessage(), null, null, true);
                            }
                            // In the download branches this value is passed to the dialog; in the
                            // incremental branch it is stored only after the local save succeeds.
                            final String newLastModifiedTime = bean.getLastModifiedTime();
                            // Nothing below runs without a download path. With one, the network
                            // type picks the path: Wi-Fi opens the download dialog with its flag
                            // true, type 0 opens it with the flag false, and any other type saves
                            // the update list directly.
                            if (!TextUtils.isEmpty(bean.getDownloadPath())) {
                                if (FacilitiesEquipmentHelper.networkType(mContext) == android.net.ConnectivityManager.TYPE_WIFI) {
                                    DialogManager.updateDbDialog(mContext, bean.getDownloadPath(), newLastModifiedTime, true, new DownloadDbSuccessListener() {
                                        @Override
                                        public void onSuccess() {
                                            // After the new database file is in place, the helper
                                            // reopens it so later reads see the downloaded data.
                                            offlineHelper.reopenDatabase();
                                        }
                                    });
                                } else if (FacilitiesEquipmentHelper.networkType(mContext) == 0) {
                                    DialogManager.updateDbDialog(mContext, bean.getDownloadPath(), newLastModifiedTime, false, new DownloadDbSuccessListener() {
                                        @Override
                                        public void onSuccess() {
                                            offlineHelper.reopenDatabase();
                                        }
                                    });
                                } else {
                                    // The save runs asynchronously on the FacilityDeviceDb
                                    // database, so the success and error callbacks arrive after
                                    // this callback has returned.
                                    FlowManager.getDatabase(FacilityDeviceDb.class).beginTransactionAsync(new ITransaction() {
                                        @Override
                                        public void execute(DatabaseWrapper databaseWrapper) {
                                            // 只执行更新或插入操作，不做删除操作
                                            FastStoreModelTransaction
                                                    .saveBuilder(FlowManager.getModelAdapter(ParameterBean.class))
                                                    .addAll(bean.getUpdateList())
                                                    .build()
                                                    .execute(databaseWrapper);
                                        }
                                    }).success(new Transaction.Success() {
                                        @Override
                                        public void onSuccess(@NonNull Transaction transaction) {
                                            // The time is advanced only after every row is stored.
                                            // If the save fails, the old time stays, and the next
                                            // request asks for the same changes again.
                                            OfflineDataExtraInfoManager.INSTANCE.saveLastModifiedTime(
                                                    OfflineDataType.DEVICE,
                                                    newLastModifiedTime);
                                            Toast.makeText(mContext, "本地数据更新完毕", Toast.LENGTH_SHORT).show();
                                        }
                                    }).error(new Transaction.Error() {
                                        @Override
                                        public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                                            error.printStackTrace();
                                            Toast.makeText(mContext, "本地数据更新失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }).execute();
                                }
                            }
                        }

                        @Override
                        public void onError(Call<SimpleResp<DbBean>> call, String errorCode, String message) {
                            CustomToast.makeNetErrorToast(mContext, message, "网络请求失败");
                        }
                    });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start creates and registers a fresh receiver; onStop unregisters it.
        registerReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 与 onStart 中的注册成对，避免重复注册
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            // Clearing the field means a second onStop without an onStart between them does not
            // unregister again.
            myReceiver = null;
        }
    }

    /**
     * Non-null only between onStart and onStop.
     */
    private ConnectionChangeReceiver myReceiver;

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts. Of the listener callbacks, only noConnect does
     * anything; Connect, netConnect and wifiConnect are empty.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        myReceiver.setOnConnectionListener(new ConnectionChangeReceiver.OnConnectionListener() {
            @Override
            public void Connect() {

            }

            @Override
            public void netConnect() {
            }

            @Override
            public void wifiConnect() {
            }

            @Override
            public void noConnect() {
                // The message depends on whether the offline device database file exists: if it
                // does, offline data is loaded; if not, the user is told there is no device
                // information.
                if (offlineHelper.isDbExists()) {
                    CustomToast.makeToast(mContext, "无网络连接，正在加载离线数据...");
                } else {
                    CustomToast.makeToast(mContext, "暂无设备信息");
                }
            }
        });
        registerReceiver(myReceiver, filter);
    }
}
