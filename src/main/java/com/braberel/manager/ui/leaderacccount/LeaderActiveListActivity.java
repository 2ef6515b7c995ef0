/*
 * Shows a paged list of activity sign-up records that can be filtered by activity type. setContent
 * fetches the type list, sets up the RecyclerView with load-more, and wires swipe-to-refresh. Once
 * the types arrive, the popup is built from them; picking a different type calls refresh, which
 * reloads page 1 with that type's activeId. The list requests share curPage and selectPosition:
 * page 1 replaces the adapter data, later pages append to it, and curPage is only updated from the
 * page info the server returns.
 */
package com.braberel.manager.ui.leaderacccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.adapter.ListCommonAdapter;
import com.braberel.manager.adapter.ListCommonViewHolder;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.PageInfoBean;
import com.braberel.manager.retrofit.V36RetrofitManager;
import com.braberel.manager.ui.leaderacccount.bean.ActiveListBean;
import com.braberel.manager.ui.leaderacccount.bean.LeaderActiveSignBean;
import com.braberel.manager.uitls.AnimUtils;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.MaxListView;
import com.wishare.butlerforbaju.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class LeaderActiveListActivity extends BaseTitleLoadViewActivity {

    @BindView(R.id.active_sort_btn)
    TextView active_sort_btn;
    @BindView(R.id.refresh_layotut)
    SwipeRefreshLayout refresh_layotut;
    @BindView(R.id.pop_back)
    View pop_back;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Stays null until getActiveType succeeds with a non-empty list; the sort button checks
     * typeDataList first, so it is never shown before it is built.
     */
    private PopupWindow popupWindow;
    private ActiveService apiService;
    /**
     * Index 0 is the entry added locally, and the rest follow in server order; the indexes match
     * the popup rows and selectPosition.
     */
    private List<ActiveListBean.Data> typeDataList;
    /**
     * Index into typeDataList of the chosen type; 0 selects the locally added first entry.
     */
    private int selectPosition = 0;
    private ListCommonAdapter listCommonAdapter;
    private BaseQuickAdapter adapter;
    private LoadView loadView;
    /**
     * The last page number the server confirmed, starting at 1; load-more asks for curPage + 1 and
     * does not change it itself.
     */
    private int curPage = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.leader_active_list_activity;
    }

    @Override
    protected void setContent() {
        apiService = V36RetrofitManager.createService(ActiveService.class);
        typeDataList = new ArrayList<>();
        getActiveType();
        initRecycleView();
        // getActiveList's callbacks use loadView, so it must exist before any list reply arrives.
        loadView = LoadView.create(this);
        refresh_layotut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always restarts from page 1 while keeping the current type filter.
                curPage = 1;
                getActiveList(false);
            }
        });
    }

    private void initRecycleView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.normal_divider));
        // Created with no data; each row hides pater_img and shows the user name, activity name
        // and sign-up time.
        adapter = new BaseQuickAdapter<LeaderActiveSignBean.ResultList>(R.layout.layout_sign_list_item, null) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LeaderActiveSignBean.ResultList leaderActiveSignBean) {
                baseViewHolder.setVisible(R.id.pater_img,false);
                baseViewHolder.setText(R.id.pater,leaderActiveSignBean.getUserName());
                baseViewHolder.setText(R.id.active_name,leaderActiveSignBean.getActiveName());
                baseViewHolder.setText(R.id.last_sign_time,leaderActiveSignBean.getSignupTime());
            }
        };
        // The threshold of 20 matches the pageSize of "20" sent by getActiveList, so change both
        // together.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests curPage + 1; curPage only moves once the reply's page info is applied.
                getActiveList(true);
            }
        });
        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If fetching or casting the item throws, the exception is printed and no screen
                // opens.
                try{
                    LeaderActiveSignBean.ResultList signItem = (LeaderActiveSignBean.ResultList) LeaderActiveListActivity.this.adapter.getItem(position);
                    Intent in = new Intent(LeaderActiveListActivity.this,LeaderActiveSignDetailActivity.class);
                    // The detail screen receives the record's id under the key "id".
                    in.putExtra("id",signItem.getId());
                    startActivity(in);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        recycler_view.setAdapter(adapter);
    }

    private void getActiveType() {
        AdvancedRetrofitHelper.enqueue(
                this,
                apiService.getLeaderActiveTypeList("wgHotActiveActionV36!getHotActiveList.action"),
                new SimpleRetrofitCallback<ActiveListBean>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onSuccess(Call<ActiveListBean> call, ActiveListBean resp) {
                        // On a null or empty reply, typeDataList stays empty and no popup is
                        // built, so the sort button does nothing.
                        if (resp.getDataList() != null && resp.getDataList().size() > 0) {
                            // Clearing first keeps the entries from being duplicated if this reply
                            // is handled more than once.
                            typeDataList.clear();
                            // This entry is built from a name only; getActiveList adds an activeId
                            // filter only when the selected entry has a non-empty id.
                            typeDataList.add(new ActiveListBean.Data("全部"));
                            typeDataList.addAll(resp.getDataList());
                            initPopWindow();
                        }
                    }
                });
    }

    private void initPopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.list_active_type_pop, null);
        MaxListView maxListView = popView.findViewById(R.id.list_active_type);
        // The popup spans the display width stored in the application class, and its height wraps
        // the list.
        popupWindow = new PopupWindow(popView, LMmanagerApplicaotion.displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        maxListView.setAdapter(listCommonAdapter = new ListCommonAdapter<ActiveListBean.Data>(this, typeDataList, R.layout.layout_sort_activity_itme) {
            @Override
            public void convert(ListCommonViewHolder helper, ActiveListBean.Data item, int position) {
                helper.setText(R.id.sort_by_acp_time, item.getActiveName());
                // Only the row at selectPosition shows the check icon and green text; the others
                // use app_black.
                helper.setViewVisible(R.id.sort_by_acp_time_icon, selectPosition == position);
                helper.setTextColor(LeaderActiveListActivity.this,R.id.sort_by_acp_time, selectPosition == position ? R.color.green : R.color.app_black);
            }
        });
        // Caps the list at 400 dp, converted to pixels for this device, so a long type list
        // scrolls inside the popup.
        maxListView.setListViewHeight(Utils.dpToPx(this, 400));
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        // Reverses what the sort button did: fades pop_back over 1000 ms, then hides it and clears
        // its animation.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AnimUtils.endAlhpaAnim(pop_back, 1000, null);
                pop_back.setVisibility(View.GONE);
                pop_back.clearAnimation();
            }
        });
        popupWindow.setAnimationStyle(R.style.popup_anim_filter);
        maxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the type that is already selected only closes the popup, with no reload.
                if (selectPosition == position) {
                    popupWindow.dismiss();
                    return;
                }
                selectPosition = position;
                // Redraws the rows so the check icon and colour move to the new selection before
                // refresh reloads the list.
                listCommonAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
                refresh();
            }
        });
    }

    @Override
    protected void refresh() {
        // The spinner is shown here because this path is started by code (the popup), not by a
        // swipe.
        refresh_layotut.setRefreshing(true);
        curPage = 1;
        getActiveList(false);
    }

    private void getActiveList(boolean hasMore) {
        Map<String, String> params = new HashMap<>();
        // With curPage 2, load-more sends "3" and a plain reload sends "2"; refresh sets curPage
        // to 1 first, so it sends "1".
        params.put("curPage", String.valueOf(hasMore ? (curPage + 1) : curPage));
        params.put("pageSize", "20");
        // The bounds check keeps get() from failing, and an empty activeId leaves the request
        // unfiltered.
        if (typeDataList.size() > selectPosition && selectPosition > -1 && !TextUtils.isEmpty(typeDataList.get(selectPosition).getActiveId())) {
            params.put("activeId", typeDataList.get(selectPosition).getActiveId());
        }
        AdvancedRetrofitHelper.enqueue(
                this,
                apiService.getLeaderActiveList("wgHotActiveActionV36!getHotActiveSignupUserList.action", params),
                new SimpleRetrofitCallback<LeaderActiveSignBean>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onSuccess(Call<LeaderActiveSignBean> call, LeaderActiveSignBean resp) {
                        super.onSuccess(call, resp);
                        // Both spinners stop before the reply is checked, so a malformed reply
                        // does not leave them running.
                        refresh_layotut.setRefreshing(false);
                        loadView.onloadFinish();
                        if (resp.getData() != null && resp.getData().getPageInfo() != null && resp.getData().getResultList() != null) {
                            PageInfoBean pageInfoBean = resp.getData().getPageInfo();
                            // Example: a reply with curPage 1 replaces the list, and one with
                            // curPage 3 appends its rows after the existing ones.
                            curPage = pageInfoBean.getCurPage();
                            if (curPage == 1) {
                                adapter.setNewData(resp.getData().getResultList());
                            } else {
                                adapter.addData(resp.getData().getResultList());
                            }

                            // Stops further load-more calls once the server reports no more pages.
                            if (!pageInfoBean.isHasMore()) {
                                adapter.loadComplete();
                            }
                            // The empty state appears only when the adapter has no rows at all
                            // after this page is applied.
                            if(adapter.getData()==null||adapter.getData().size()==0){
                                loadView.onNoDate("暂无活动签到记录", R.drawable.no_activity_icon);
                            }
                        }else{
                            // A reply without data, page info or result list ends the load-more
                            // state and leaves the rows as they are.
                            adapter.loadComplete();
                        }
                    }

                    @Override
                    public void onError(Call<LeaderActiveSignBean> call, BaseResp baseResp) {
                        super.onError(call, baseResp);
                        // On failure, load-more is ended and both spinners stop; the empty state
                        // appears only if no rows are loaded.
                        adapter.loadComplete();
                        refresh_layotut.setRefreshing(false);
                        loadView.onloadFinish();
                        if(adapter.getData()==null||adapter.getData().size()==0){
                            loadView.onNoDate("暂无活动签到记录", R.drawable.no_activity_icon);
                        }
                    }
                });
    }

    @Override
    protected String getTitleString() {
        return "活动签到";
    }

    @OnClick({R.id.tool_right_img_btn, R.id.active_sort_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.active_sort_btn:
                // Until the types load, typeDataList is empty and popupWindow is null, so the tap
                // is ignored.
                if (typeDataList == null || typeDataList.size() <= 0) {
                    return;
                }
                // Gravity.BOTTOM with zero offsets places the popup at the bottom of the window
                // that holds the sort button.
                popupWindow.showAtLocation((View) findViewById(R.id.active_sort_btn), Gravity.BOTTOM, 0, 0);
                // pop_back fades in over 1000 ms as a backdrop, and the dismiss listener hides it
                // again.
                AnimUtils.startAlhpaAnim(pop_back, 1000, null);
                pop_back.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void barRightOnclick() {
        // The toolbar's right image button opens the search screen.
        UIHelper.jump(mContext, LeaderActiveSearchActivity.class, false);
    }

    @Override
    public int getBarRightResId() {
        return R.mipmap.icon_search_new;
    }

}
