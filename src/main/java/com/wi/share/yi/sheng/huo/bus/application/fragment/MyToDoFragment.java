/*
 * Lists the user's work-order items in a paged, pull-to-refresh list, fetched through
 * PublicCarManager with a finished flag read from the fragment arguments. A BaseLoadMoreHelper,
 * created once the views exist, does the first load and serves later refreshes and page loads. An
 * AddDispatchCarEvent from the event bus triggers a full reload. Tapping an item opens its detail
 * screen, and the phone button dials the requester. The fragment is registered on the event bus
 * while its arguments are read and unregistered in onDestroy.
 */
package com.wi.share.yi.sheng.huo.bus.application.fragment;

import android.os.Bundle;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.wi.share.common.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.wi.share.common.ui.fragment.BaseLoadMoreFragment;
import com.wi.share.common.ui.utils.BaseLoadMoreHelper;
import com.wi.share.model.base.event.ModelEventBus;
import com.wi.share.xiang.yuan.entity.WorkOrderAppItemDto;
import com.wi.share.xiang.yuan.entity.event.AddDispatchCarEvent;
import com.wi.share.xiang.yuan.manager.PublicCarManager;
import com.wi.share.yi.sheng.huo.bus.application.R;
import com.wi.share.yi.sheng.huo.bus.application.activity.MyToDoDetailActivity;
import com.wi.share.yi.sheng.huo.bus.application.adapter.MyToDoAdapter;
import com.wi.share.yi.sheng.huo.bus.application.helper.ApplicationHelper;

import io.reactivex.Observable;

import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyToDoFragment extends BaseLoadMoreFragment<WorkOrderAppItemDto> {

    public static MyToDoFragment newInstance(Bundle bundle) {
        MyToDoFragment fragment = new MyToDoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_to_do;
    }

    private BaseLoadMoreHelper<WorkOrderAppItemDto> baseLoadMoreHelper;
    private int finished;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        ModelEventBus.register(this);
        // The flag is read with the key "Finished" and defaults to 0. It selects which list the
        // server returns, and it is later passed on under the lowercase key "finished".
        finished = bundle.getInt("Finished", 0);
    }

    @Override
    protected void initViewsAndEvents(View root, Bundle savedInstanceState) {
        super.initViewsAndEvents(root, savedInstanceState);
        PublicCarManager publicCarManager = new PublicCarManager();
        baseLoadMoreHelper = new BaseLoadMoreHelper<WorkOrderAppItemDto>(this, this) {
            @Override
            protected Observable<? extends Collection<WorkOrderAppItemDto>> load(int pageIndex, int pageSize) {
                // The anonymous subclass captures finished, so every page request, first or later,
                // uses the same flag.
                return publicCarManager.workOrderAppList(pageIndex, pageSize, finished);
            }
        };
        baseLoadMoreHelper.loadData();

    }

    @Override
    protected BaseLoadMoreRecyclerAdapter<WorkOrderAppItemDto> getAdapter() {
        MyToDoAdapter myToDoAdapter = new MyToDoAdapter(mActivity);
        myToDoAdapter.setOnItemClickListener(new MyToDoAdapter.OnItemClickListener() {
            @Override
            public void onDetailClick(View v, int position) {
                // The item is looked up by position when the click happens, so it reflects the
                // adapter's current data.
                WorkOrderAppItemDto item = myToDoAdapter.getItem(position);
                String id = item.getId();
                Bundle bundle = new Bundle();
                bundle.putString("workOrderId", id);
                bundle.putInt("finished", finished);
                Logger.e("finished：" + finished);
                // The detail screen's bottom area is requested only for unfinished items, that is,
                // when finished is 0.
                bundle.putBoolean("visibleBottom", finished == 0);
                readyGo(MyToDoDetailActivity.class, bundle);
            }

            @Override
            public void onPhoneClick(View v, int position) {
                WorkOrderAppItemDto item = myToDoAdapter.getItem(position);
                ApplicationHelper.callPhone(mActivity, item.getInuserPhone());
            }
        });
        return myToDoAdapter;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDispatchCarEvent(AddDispatchCarEvent event) {
        pullLoad();
    }

    /**
     * Both loaders check for null because the helper exists only after initViewsAndEvents has run,
     * while events can arrive as soon as the fragment registers.
     */
    protected void scrollLoadMore() {
        if (baseLoadMoreHelper != null) {
            baseLoadMoreHelper.loadDataMore();
        }
    }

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
