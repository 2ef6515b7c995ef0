/*
 * Searches activity sign-up records by participant name as the user types. Each non-empty change
 * to the text restarts paging at page 1 and calls load, and an empty text hides the results area.
 * load captures the text it sent, and a success reply is ignored if the input has changed since
 * then, so results from an older query cannot replace newer ones. Tapping a result opens its
 * detail screen and closes the search. A touch on the surrounding layout also closes it.
 */
package com.braberel.manager.ui.leaderacccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.PageInfoBean;
import com.braberel.manager.retrofit.V36RetrofitManager;
import com.braberel.manager.ui.leaderacccount.bean.LeaderActiveSignBean;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LeaderActiveSearchActivity extends BaseTitleLoadViewActivity {

    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.clear_search_input)
    ImageView clearSearchInput;
    @BindView(R.id.search_list_layout)
    RelativeLayout searchListLayout;
    @BindView(R.id.search_parent)
    LinearLayout searchParent;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.cancle_btn)
    TextView cancleBtn;

    private ActiveService apiService;
    /**
     * The latest input text: the text watcher writes it, and load reads it both for the userName
     * filter and for the stale-reply check.
     */
    private String parter;
    private BaseQuickAdapter baseQuickAdapter;
    private int curPage = 1;


    @Override
    protected int getLayoutResId() {
        return R.layout.leader_visitor_search_activity;
    }

    @Override
    protected void setContent() {
        // Set before initRecycleView, which passes mContext to the divider decoration.
        mContext=this;
        searchParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the outer layout closes the screen; returning false leaves the
                // event unconsumed.
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    finish();
                }
                return false;
            }
        });
        searchInput.setHint("请输入活动参与人姓名");
        Utils.editAction(searchInput, clearSearchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                parter = s.toString();
                // Clearing the input only hides the results area; no request is sent, and the old
                // rows stay in the adapter until the next search.
                if (TextUtils.isEmpty(parter)) {
                    searchListLayout.setVisibility(View.GONE);
                } else {
                    searchListLayout.setVisibility(View.VISIBLE);
                    // Every edit restarts paging, so the next reply with curPage 1 replaces the
                    // rows rather than appending.
                    curPage = 1;
                    load(false);
                }
            }
        });
        initRecycleView();
    }

    @Override
    protected void refresh() {
        // Sends the current curPage as it is; only the text watcher resets it to 1.
        load(false);
    }

    private void initRecycleView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.normal_divider));
        baseQuickAdapter = new BaseQuickAdapter<LeaderActiveSignBean.ResultList>(R.layout.layout_sign_list_item, null) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LeaderActiveSignBean.ResultList leaderActiveSignBean) {
                baseViewHolder.setVisible(R.id.pater_img,false);
                baseViewHolder.setText(R.id.pater,leaderActiveSignBean.getUserName());
                baseViewHolder.setText(R.id.active_name,leaderActiveSignBean.getActiveName());
                baseViewHolder.setText(R.id.last_sign_time,leaderActiveSignBean.getSignupTime());
            }
        };
        // The threshold of 20 matches the pageSize of "20" sent by load.
        baseQuickAdapter.openLoadMore(20);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(true);
            }
        });
        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                try{
                    // If getItem or the cast throws, the exception is printed and nothing opens.
                    LeaderActiveSignBean.ResultList signItem = (LeaderActiveSignBean.ResultList) baseQuickAdapter.getItem(position);
                    Intent in = new Intent(LeaderActiveSearchActivity.this,LeaderActiveSignDetailActivity.class);
                    in.putExtra("id",signItem.getId());
                    startActivity(in);
                    // The search screen closes after the detail screen starts, so going back from
                    // the detail skips it.
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        recycler_view.setAdapter(baseQuickAdapter);
    }

    private void load(boolean hasMore) {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(hasMore ? (curPage + 1) : curPage));
        params.put("pageSize", "20");
        // Example: typing "a" then "ab" sends two requests; if the "a" reply arrives after parter
        // became "ab", the check in onSuccess drops it.
        final String query = parter;
        // userName is omitted when the text is empty, which asks for the list without a name
        // filter.
        if (!TextUtils.isEmpty(parter)) {
            params.put("userName", parter);
        }
        // The service is created on the first request and reused after that.
        if (apiService == null) {
            apiService = V36RetrofitManager.createService(ActiveService.class);
        }
        AdvancedRetrofitHelper.enqueue(
                this,
                apiService.getLeaderActiveList("wgHotActiveActionV36!getHotActiveSignupUserList.action", params),
                new SimpleRetrofitCallback<LeaderActiveSignBean>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onSuccess(Call<LeaderActiveSignBean> call, LeaderActiveSignBean resp) {
                        super.onSuccess(call, resp);
                        // Only success replies are checked for staleness; onError updates the list
                        // state for any request.
                        if (!TextUtils.equals(query, parter)) {
                            return;
                        }
                        if (resp.getData() != null && resp.getData().getPageInfo() != null && resp.getData().getResultList() != null) {
                            PageInfoBean pageInfoBean = resp.getData().getPageInfo();
                            // curPage comes from the server: page 1 replaces the rows, and a
                            // higher page appends to them.
                            curPage = pageInfoBean.getCurPage();
                            if (curPage == 1) {
                                baseQuickAdapter.setNewData(resp.getData().getResultList());
                            } else {
                                baseQuickAdapter.addData(resp.getData().getResultList());
                            }

                            // Ends load-more once the server reports no more pages.
                            if (!pageInfoBean.isHasMore()) {
                                baseQuickAdapter.loadComplete();
                            }
                            // This screen shows no empty-state message; an empty result simply
                            // hides the list.
                            if (baseQuickAdapter.getData() == null || baseQuickAdapter.getData().size() == 0) {
                                recycler_view.setVisibility(View.GONE);
                            } else {
                                recycler_view.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // A reply missing data, page info or its result list ends load-more
                            // and leaves the current rows in place.
                            baseQuickAdapter.loadComplete();
                        }
                    }

                    @Override
                    public void onError(Call<LeaderActiveSignBean> call, BaseResp baseResp) {
                        super.onError(call, baseResp);
                        // After a failure, the list is shown only if rows from an earlier reply
                        // remain.
                        baseQuickAdapter.loadComplete();
                        if (baseQuickAdapter.getData() == null || baseQuickAdapter.getData().size() == 0) {
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            recycler_view.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @Override
    protected String getTitleString() {
        return null;
    }

    @Override
    public boolean isTitleShow() {
        return false;
    }

}
