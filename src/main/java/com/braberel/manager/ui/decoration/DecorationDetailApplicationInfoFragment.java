/*
 * Shows the image groups of one decoration application in a vertical pull-to-refresh list.
 * newInstance stores the application id in the arguments, and setContent reads it back, builds the
 * list and hooks the swipe gesture to refresh. refresh runs checkCompleteSituation and loadFromNet
 * for that id after the layout's refresh delay, and a successful load replaces the adapter's data.
 * Glide requests pause while the list is dragged or the fragment is stopped, and resume when the
 * list is idle or the fragment starts.
 */
package com.braberel.manager.ui.decoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bumptech.glide.Glide;
import com.braberel.manager.adapter.recyclerAdapter.DecorationDetailApplicationInfoAdapter;
import com.braberel.manager.model.bean.DecorationApplyImgBean;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.wishare.butlerforbaju.R;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationDetailApplicationInfoFragment extends BaseDecorationDetailFragment {
    /**
     * Argument key for the application id; param_id stays null if the fragment was created without
     * arguments.
     */
    private static final String PARAMS_ID = "PARAMS_ID";
    private String param_id;
    private DecorationDetailApplicationInfoAdapter mAdapter;

    @BindView(R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;
    /**
     * refresh_layout is resolved from com.wishare.butlerforbaju.R, while the other resources come
     * from com.braberel.manager.R. The binding class must use the same R classes.
     */
    @BindView(com.braberel.manager.R.id.rv_list)
    RecyclerView rvList;

    /**
     * Create the fragment through this method rather than the constructor, so the id is kept in
     * the arguments bundle when the fragment is recreated.
     */
    public static DecorationDetailApplicationInfoFragment newInstance(String applyId) {
        Bundle args = new Bundle();
        args.putString(PARAMS_ID, applyId);
        DecorationDetailApplicationInfoFragment fragment = new DecorationDetailApplicationInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.fragment_decoration_detail_application_info;
    }


    @Override
    protected void setContent() {
        if (getArguments() != null) {
            param_id = getArguments().getString(PARAMS_ID);
        }
        initAdapter();
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initAdapter() {
        // The id is passed to the adapter before any load, so the adapter gets null here when no
        // arguments were set.
        mAdapter = new DecorationDetailApplicationInfoAdapter(mContext, param_id, com.braberel.manager.R.layout.fragment_decoration_detail_application_info_item);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, com.braberel.manager.R.drawable.normal_divider));
        rvList.setAdapter(mAdapter);
        // A fixed size lets RecyclerView skip measuring itself again when items change.
        rvList.setHasFixedSize(true);
        // Pause image loading while the list is dragged, resume once it is idle
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(mContext).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(mContext).pauseRequests();
                        break;
                    // Settling after a fling changes nothing, so requests paused by a drag stay
                    // paused until the list is idle.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Undoes the pause from onStop, including a pause left over if the fragment stopped in the
        // middle of a drag.
        Glide.with(mContext).resumeRequests();
    }

    @Override
    public void onStop() {
        super.onStop();
        Glide.with(mContext).pauseRequests();
    }

    @Override
    protected void refresh() {
        // Both calls are deferred to the callback that refreshDelay runs, and both use the same
        // param_id.
        refreshLayout.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                checkCompleteSituation(param_id);
                loadFromNet(param_id);
            }
        });
    }

    private void loadFromNet(String apply_id) {
        // Enqueued against this fragment through AdvancedRetrofitHelper; an error only shows a
        // toast and keeps the current list.
        AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(DecorationService.class).getDecorationApplyImgs(apply_id), new SimpleRetrofitCallback<SimpleResp<DecorationApplyImgBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<DecorationApplyImgBean>> call, SimpleResp<DecorationApplyImgBean> response) {
                DecorationApplyImgBean data = response.getData();
                updateUI(data);
            }

            @Override
            public void onError(Call<SimpleResp<DecorationApplyImgBean>> call, String code, String msg) {
                CustomToast.makeNetErrorToast(mContext,msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A RESULT_OK under this request code reloads the list; other request codes and other
            // results are ignored.
            case 5563:
                if (resultCode == Activity.RESULT_OK) {
                    //刷新列表
                    refresh();
                }
                break;
        }
    }

    private void updateUI(DecorationApplyImgBean data) {
        // Replaces the adapter's data with the whole response bean, passing it on even if the
        // response data is null.
        mAdapter.setNewData(data);
    }
}
