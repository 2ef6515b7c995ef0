/*
 * Shows a paged list of item-out records of one kind, chosen by the "type" bundle argument.
 * initBundle reads the type, and initViewsAndEvents builds a BaseLoadMoreHelper whose load
 * callback queries ItemOutManager with that type. The base class's pull and scroll hooks are
 * routed to the helper's first-page and next-page loads. getAdapter builds an ItemsOutAdapter with
 * the same type, and its row clicks either place a call to the owner or open the detail screen.
 */
package com.braberel.manager.ui.itemout.news;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.ui.addressbook.utils.AddressBookUtils;
import com.braberel.manager.ui.itemout.news.adapter.ItemsOutAdapter;
import com.braberel.manager.ui.itemout.news.adapter.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.wi.share.common.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.wi.share.common.ui.fragment.BaseLoadMoreFragment;
import com.wi.share.common.ui.utils.BaseLoadMoreHelper;
import com.wi.share.xiang.yuan.entity.ItemOutDto;
import com.wi.share.xiang.yuan.manager.ItemOutManager;

import io.reactivex.Observable;

import java.util.Collection;

public class ItemsOutFragment extends BaseLoadMoreFragment<ItemOutDto> {
    private int type;
    private BaseLoadMoreHelper<ItemOutDto> baseLoadMoreHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_swipe_recycler_view;
    }

    public static ItemsOutFragment newInstance(Bundle bundle) {
        ItemsOutFragment fragment = new ItemsOutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing "type" falls back to ItemsOutAdapter.NOT_TO_GO_OUT (1), so both the query and
        // the adapter still get a defined mode.
        type = bundle.getInt("type", ItemsOutAdapter.NOT_TO_GO_OUT);
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);
        ItemOutManager itemOutManager = new ItemOutManager();
        // The helper keeps track of page index and size and passes them to load; the type field is
        // read at each call rather than copied once.
        baseLoadMoreHelper = new BaseLoadMoreHelper<ItemOutDto>(this, this) {
            @Override
            protected Observable<? extends Collection<ItemOutDto>> load(int pageIndex, int pageSize) {
                return itemOutManager.itemOutIndex(pageIndex, pageSize, ItemsOutFragment.this.type);
            }
        };
        // Requests the first page as soon as the views exist.
        baseLoadMoreHelper.loadData();
    }

    @Override
    protected BaseLoadMoreRecyclerAdapter<ItemOutDto> getAdapter() {
        // Uses the type read in initBundle, so the choice between the status column and the
        // recorder column matches the records requested.
        ItemsOutAdapter adapter = new ItemsOutAdapter(mActivity, type);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onCallClick(View v, int position) {
                ItemOutDto item = adapter.getItem(position);
                String ownerMobile = item.getOwnerMobile();
                AddressBookUtils.makeCall(mActivity, ownerMobile);
            }

            @Override
            public void onDetailClick(View v, int position) {
                ItemOutDto item = adapter.getItem(position);
                // Logs the whole record as JSON before navigating.
                Logger.e(new Gson().toJson(item));
                Bundle bundle = new Bundle();
                // The detail screen receives only the record's goodsOutId, under that key.
                bundle.putString("goodsOutId", item.getGoodsOutId());
                readyGo(ItemOutDetailActivity.class, bundle);
            }
        });
        return adapter;
    }

    @Override
    protected void scrollLoadMore() {
        // The helper is only created in initViewsAndEvents, so this null check keeps a load hook
        // that fires before then from failing.
        if (baseLoadMoreHelper != null) baseLoadMoreHelper.loadDataMore();

    }

    @Override
    protected void pullLoad() {
        if (baseLoadMoreHelper != null) baseLoadMoreHelper.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from the first page each time the fragment resumes, so the list is refreshed
        // whenever it returns to the foreground.
        pullLoad();
    }
}
