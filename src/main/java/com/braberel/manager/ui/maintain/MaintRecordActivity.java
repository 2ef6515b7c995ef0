/*
 * Shows a paged list of maintenance records for one device, whose ID and title arrive as Intent
 * extras written by go. init wires the list, pull-to-refresh and the load view's reload action to
 * refresh, which resets the list's page state and calls loadFromNet. Scrolling to the end also
 * calls loadFromNet, which fetches the next page without a reset. loadFromNet requests page
 * curPage of size pageSize and flattens each returned group's items into MaintRecordBean rows that
 * share a headId. mList, nextHeadId and the list's page counters are shared across these calls.
 */
package com.braberel.manager.ui.maintain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.model.entity.MaintRecordEntity;
import com.braberel.manager.ui.maintain.adapter.MaintRecordAdapter;
import com.braberel.manager.ui.maintain.api.MaintService;
import com.braberel.manager.ui.maintain.bean.MaintRecordBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.RefreshUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.StickyLoadMoreListView;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MaintRecordActivity extends BaseActivity {
    /**
     * go writes the extras and init reads them, so both rely on these same key values.
     */
    public static String ARG_DEVICEID = "deviceID";
    public static String ARG_NAME = "name";

    @BindView(R.id.lv_info)
    StickyLoadMoreListView lvInfo;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private LoadView loadView;

    private boolean isDestroyed = false;
    private MaintRecordAdapter mAdapter;
    private List<MaintRecordBean> mList = new ArrayList<>();
    private String deviceID;
    /**
     * headId for the first group of the next page; a first-page response restarts numbering at 0
     * instead of reading this.
     */
    private int nextHeadId = 0;


    public static void go(Context context, String deviceID, String name) {
        Intent i = new Intent(context, MaintRecordActivity.class);
        i.putExtra(MaintRecordActivity.ARG_DEVICEID, deviceID);
        i.putExtra(MaintRecordActivity.ARG_NAME, name);
        UIHelper.jump(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maint_record);
        // Binding follows setContentView so the views exist, and precedes init because init uses
        // lvInfo and refreshLayout.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        String name = getIntent().getStringExtra(ARG_NAME);
        this.deviceID = getIntent().getStringExtra(ARG_DEVICEID);
        Toolbar bar = Toolbar.create(mContext);
        bar.setTitle(name);
        bar.back();

        // mList is the list handed to the adapter; loadFromNet changes it in place and then calls
        // notifyDataSetChanged.
        mAdapter = new MaintRecordAdapter(mList, mContext);

        lvInfo.setAdapter(mAdapter);
        lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly. The detail screen gets a title built from the
                // row's time plus a fixed suffix, and the row's maintID.
                MaintRecordBean item = mList.get(position);
                MaintDetailActivity.go(mContext, item.getMaintTime() + " 维保记录", item.getMaintID());
            }
        });
        // 滚动加载
        lvInfo.setLoadMoreListner(new StickyLoadMoreListView.OnLoadMoreListner() {
            @Override
            public void loadmoreDo() {
                // No page reset here, so the request uses whatever curPage addPage left after the
                // last successful response.
                loadFromNet();
            }
        });
        RefreshUtils.initSwipeRefresh(mContext, refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        loadView = LoadView.create(mContext);
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                // Reload from the error state starts over through the same path as a
                // pull-to-refresh.
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        RefreshUtils.refreshDelay(mContext, refreshLayout, new RefreshUtils.OnRefreshDoing() {
            @Override
            public void refreshDoing() {
                // The page state is reset and the list scrolled to the top before fetching, so the
                // response is handled as the first page.
                lvInfo.resetPage();
                lvInfo.smoothScrollToPosition(0);
                loadFromNet();
            }
        });
    }

    private void loadFromNet() {
        // When offline only a toast is shown; no request is sent and the load view keeps its
        // state.
        if (!checkNetwork()) {
            CustomToast.netError(mContext);
            return;
        }
        // The full-screen loading state is shown only for the first page; later pages load under
        // the existing rows.
        if (lvInfo.curPage == 1) {
            loadView.onLoad();
        }
        advanceEnqueue(RetrofitManager.createService(MaintService.class)
                .getMaintRecords(lvInfo.curPage, lvInfo.pageSize, deviceID),
                new SimpleRetrofitCallback<SimplePagedListResp<MaintRecordEntity.DataBean.ResultListBean>>() {
                    @Override
                    public void onSuccess(Call<SimplePagedListResp<MaintRecordEntity.DataBean.ResultListBean>> call, SimplePagedListResp<MaintRecordEntity.DataBean.ResultListBean> response) {
                        // A response without data leaves mList, the page counter and hasMore
                        // unchanged.
                        if(response.getData() == null){
                            return;
                        }
                        List<MaintRecordBean> newList = new ArrayList<>();
                        if (!ListUtils.isListEmpty(response.getData().getResultList())) {
                            // i counts only groups with non-null items. It starts at 0 on the
                            // first page and continues from the previous page on later ones. For
                            // example, groups with 2 items, null and 3 items give headIds 0,0,1,1,1.
                            int i = lvInfo.curPage == 1 ? 0 : nextHeadId;
                            for (MaintRecordEntity.DataBean.ResultListBean item : response.getData().getResultList()) {
                                if (item.getItems() != null) {
                                    // Each item becomes one row carrying its group's year. A
                                    // non-null but empty items list adds no rows yet still
                                    // advances i.
                                    for (MaintRecordEntity.DataBean.ResultListBean.ItemsBean deitem : item.getItems()) {
                                        MaintRecordBean bean = new MaintRecordBean();
                                        bean.setHeadId(i);
                                        bean.setMaintYear(item.getMaintYear());
                                        bean.setMaintID(deitem.getMaintID());
                                        bean.setMaintTime(deitem.getMaintTime());
                                        newList.add(bean);
                                    }
                                    i++;
                                }
                            }
                            // If the result list is empty or null, this is skipped and nextHeadId
                            // keeps its old value.
                            nextHeadId = i;
                        }
                        // The old rows are cleared only after the new page has been parsed, so
                        // they stay listed until the replacement arrives.
                        if (lvInfo.curPage == 1) {
                            mList.clear();
                        }
                        mList.addAll(newList);
                        // The page advances after every successful response that has data, even
                        // one that adds no rows.
                        lvInfo.addPage();
                        lvInfo.setHasMore(response.getData().getPageResult().isHasMore());
                        mAdapter.notifyDataSetChanged();
                        // The no-data view is shown only when no rows are listed at all.
                        if (mList.size() == 0) {
                            loadView.onNoDate("暂无维保记录信息");
                        }
                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<MaintRecordEntity.DataBean.ResultListBean>> call, String errorEvent, String message) {
                        // The error state's reload action calls refresh, so the user can retry
                        // from the first page.
                        CustomToast.makeNetErrorToast(mContext, message);
                        loadView.onError();
                    }

                    @Override
                    public void onEnd(Call<SimplePagedListResp<MaintRecordEntity.DataBean.ResultListBean>> call) {
                        // A canceled call leaves the load view as it is.
                        if (!call.isCanceled()) {
                            loadView.onloadFinish();
                        }
                    }
                });

    }
}
