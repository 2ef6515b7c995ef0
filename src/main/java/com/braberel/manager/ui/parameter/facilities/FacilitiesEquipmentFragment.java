/*
 * Shows a paged list of device entries for one tab, loading each page from the server when a
 * network is available and from the local database otherwise. The tab index from the arguments
 * picks a status filter through FacilitiesEquipmentHelper.getDeviceStatus. A filter event aimed at
 * the same tab replaces the type filter and reloads from the first page. The load helper built in
 * initViewsAndEvents drives both pull-to-refresh and scroll loading. The fragment joins the event
 * bus when its views are set up and leaves it in onDestroy.
 */
package com.braberel.manager.ui.parameter.facilities;

import android.os.Bundle;
import android.view.View;

import com.braberel.manager.R;
import com.wi.share.common.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.wi.share.common.ui.adapter.OnRecyclerItemClickListener;
import com.wi.share.common.ui.fragment.BaseLoadMoreFragment;
import com.wi.share.common.ui.utils.BaseLoadMoreHelper;
import com.wi.share.model.base.event.ModelEventBus;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.manager.DeviceManager;

import io.reactivex.Observable;

import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FacilitiesEquipmentFragment extends BaseLoadMoreFragment<ParameterBean> {
    private BaseLoadMoreHelper<ParameterBean> baseLoadMoreHelper;
    /**
     * Type filter passed unchanged to both loaders; it stays null until the first filter event for
     * this tab arrives.
     */
    private String types;
    private int tabIndex;

    public static FacilitiesEquipmentFragment newInstance(Bundle bundle) {
        FacilitiesEquipmentFragment fragment = new FacilitiesEquipmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_to_do;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing "tab_index" falls back to 0, which getDeviceStatus maps to an empty status
        // string.
        tabIndex = bundle.getInt("tab_index", 0);
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);
        ModelEventBus.register(this);
        final DeviceManager deviceManager = new DeviceManager();
        baseLoadMoreHelper = new BaseLoadMoreHelper<ParameterBean>(this, this) {
            @Override
            protected Observable<? extends Collection<ParameterBean>> load(int pageIndex, int pageSize) {
                // Connectivity is checked again for every page, so if the connection changes
                // between loads, pages of one list can come from different sources.
                if (FacilitiesEquipmentHelper.isNetwork(mActivity)) {
                    return deviceManager.deviceList(pageIndex, pageSize, types, FacilitiesEquipmentHelper.getDeviceStatus(tabIndex));
                } else {
                    return deviceManager.deviceListFromDatabase(pageIndex, pageSize, types, FacilitiesEquipmentHelper.getDeviceStatus(tabIndex));
                }
            }
        };
        //第一次加载列表
        baseLoadMoreHelper.loadData();
    }

    @Override
    protected BaseLoadMoreRecyclerAdapter<ParameterBean> getAdapter() {
        final FacilitiesEquipmentAdapter facilitiesEquipmentAdapter = new FacilitiesEquipmentAdapter(mActivity);
        facilitiesEquipmentAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ParameterBean item = facilitiesEquipmentAdapter.getItem(position);
                FacilitiesEquipmentHelper.go(mActivity, item);
            }
        });
        return facilitiesEquipmentAdapter;
    }

    /*筛选事件*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDispatchCarEvent(FacilitiesEvent event) {
        int position = event.getPosition();
        // Every tab fragment receives every filter event, so only the event whose position matches
        // this tab changes its filter and reloads it.
        if (position == tabIndex) {
            types = event.getStatus();
            // pullLoad restarts from the first page, so the rows already shown are replaced using
            // the new type filter.
            pullLoad();
        }
    }

    @Override
    protected void scrollLoadMore() {
        // The helper is null until initViewsAndEvents has run, so scroll or pull events before
        // then are ignored.
        if (baseLoadMoreHelper != null) {
            baseLoadMoreHelper.loadDataMore();
        }
    }

    @Override
    protected void pullLoad() {
        if (baseLoadMoreHelper != null) {
            baseLoadMoreHelper.loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ModelEventBus.unregister(this);
    }
}
