/*
 * Shows a paged list of deposit records from DepositService, with pull-to-refresh, load-more
 * paging and a filter dialog for type and status. load gets its request parameters from
 * buildParams, which reads curPage, type and status. Its callback fills entities, clearing them
 * first on a refresh and appending on a load-more. It also takes curPage and the load-more flag
 * from the server's PageResult and moves the LoadView between loading, empty, finished and error.
 * Confirming the filter, a successful return from the add screen and tapping the pop overlay each
 * lead to refresh, which resets scroll position and paging and reloads page 1. A result from the
 * detail screen changes the status of the row at passPosition in place, without a reload.
 */
package com.braberel.manager.ui.save;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.braberel.manager.R;
import com.braberel.manager.adapter.SaveListAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.save.api.DepositService;
import com.braberel.manager.ui.save.bean.DepositBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.RefreshUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;
import com.braberel.manager.widget.LoadMoreListView;
import com.braberel.manager.widget.LoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The layout comes from this annotation and the views are bound by ViewUtils.inject in init. The
 * activity is both the list's load-more listener and the filter dialog's confirm listener.
 */
@ContentView(R.layout.layout_report_list)
public class SaveListActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListener, FilterDialogConfirmListener {

    @ViewInject(R.id.listview)
    LoadMoreListView exp_list;
    @ViewInject(R.id.sliding_index)
    ImageView sliding_index;
    @ViewInject(R.id.input_keyword)
    TextView input_keyword;
    @ViewInject(R.id.fold_click)
    View fold_click;
    @ViewInject(R.id.pop_view)
    View pop_view;
    @ViewInject(R.id.search_view)
    RelativeLayout search_view;
    @ViewInject(R.id.filter_btn)
    LinearLayout filter_btn;
    @ViewInject(R.id.sort_btn)
    LinearLayout sort_btn;
    @ViewInject(R.id.refresh_layotut)
    SwipeRefreshLayout refresh_layotut;
    @ViewInject(R.id.exp_list_title)
    TextView exp_list_title;

    /**
     * The same key carries the initial status filter in start and the changed status that the
     * detail screen returns to onActivityResult.
     */
    private static final String EXTRA_STATUS = "status";
    /**
     * These section titles are lookup keys: setupFilterDialog registers the sections under them
     * and confirm reads the chosen options back by the same strings.
     */
    private final static String FILTER_SECTION_TYPE = "分类";
    private final static String FILTER_SECTION_STATUS = "状态";

    private GeneralFilterDialog filterDialog;

    PopupWindow popFilter;
    /**
     * The adapter is given this list in init, so load and onActivityResult change it and then call
     * notifyDataSetChanged instead of setting a new adapter.
     */
    List<DepositBean> entities = new ArrayList<DepositBean>();

    private SaveListAdapter adapter;

    /**
     * Set to true by refresh and set back to false only by complete; isFirstload reads it.
     */
    boolean refresh;

    private LoadView loadView;

    /**
     * The last page number the server reported. 0 means no page has loaded yet, and load and
     * onError check for that to choose the full-screen loading and error views.
     */
    private int curPage = 0;
    private int pageSize = 20;

    /**
     * Index of the last tapped row, kept so the result for request code 5 can update that row.
     */
    private int passPosition;

    /**
     * Starts as the extra from start and is replaced on filter confirm; it is sent only when not
     * empty.
     */
    private String status;
    private int selectedStatusPosition;
    /**
     * Empty means no type filter; confirm may also set it to null, which buildParams treats the
     * same way.
     */
    private String type = "";
    private int category;
    @ViewInject(R.id.exp_list_return)
    LinearLayout exp_list_return;
    @ViewInject(R.id.exp_list_search)
    LinearLayout exp_list_search;

    /**
     * Pass a null or empty status to list every status; init reads the extra before the first
     * load.
     */
    public static void start(Context context, String status) {
        Intent starter = new Intent(context, SaveListActivity.class);
        starter.putExtra(EXTRA_STATUS, status);
        UIHelper.jump(context, starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Order matters here. inject must come before any view field is used, the adapter must be
     * attached before data arrives, and status must be read before load(true) so the first request
     * already carries the filter.
     */
    private void init() {
        mContext = this;
        ViewUtils.inject(this);
        loadView = LoadView.create(this);
        sliding_index.setVisibility(View.GONE);
        fold_click.setVisibility(View.GONE);
        exp_list_return.setOnClickListener(this);
        filter_btn.setOnClickListener(this);
        pop_view.setOnClickListener(this);
        exp_list_title.setText("物品寄存");
        input_keyword.setText("请输入业主姓名");
        exp_list_search.setOnClickListener(this);
        LMManagerSharePref.clearAddress(mContext);
        exp_list.setOnLoadMoreListener(this);
        sort_btn.setVisibility(View.GONE);
        adapter = new SaveListAdapter();
        adapter.setContext(mContext).setT(entities);
        exp_list.setAdapter(adapter);
        loadView.setReloadListener(new LoadView.ReloadListener() {

            @Override
            public void reload() {
                load(true);
            }
        });
        RefreshUtils.initSwipeRefresh(mContext, refresh_layotut, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        input_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SaveSearchActivity.class);
                startActivity(intent);
            }
        });

        exp_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps at positions with no matching entity are ignored, so get(position) cannot
                // go out of range.
                if (position >= entities.size()) {
                    return;
                }
                passPosition = position;
                // Request code 5 is the one onActivityResult matches to update the row at
                // passPosition.
                SaveDetailActivity.startForResult(mContext, entities.get(position).getId(), 5);
            }
        });
        status = getIntent().getStringExtra(EXTRA_STATUS);
        load(true);
    }

    /**
     * load(true) makes buildParams ask for page 1, and a successful response clears entities
     * before the new rows are added.
     */
    private void refresh() {
        exp_list.setSelection(0);
        refresh = true;
        exp_list.resetPage();
        load(true);
    }

    private boolean isFirstload() {
        return !refresh && entities.size() == 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tapping the overlay closes the popup if it is showing and then schedules a refresh through
     * RefreshUtils.refreshDelay.
     */
    private void dismissFilterPop() {
        if (popFilter != null && popFilter.isShowing()) {
            popFilter.dismiss();
        }
        pop_view.clearAnimation();
        RefreshUtils.refreshDelay(mContext, refresh_layotut, new RefreshUtils.OnRefreshDoing() {
            @Override
            public void refreshDoing() {
                refresh();
            }
        });
    }


    @Override
    public void onLoadMore() {
        load(false);
    }

    /**
     * The full-screen loading view is shown only while curPage is 0. Later loads rely on the swipe
     * indicator or the list footer instead.
     */
    private void load(boolean isRefresh) {
        if (curPage == 0) {
            loadView.onLoad();
        }
        AdvancedRetrofitHelper.enqueue(this,
                RetrofitManager.createService(DepositService.class)
                        .getDepositList(buildParams(isRefresh)),
                new SimpleRetrofitCallback<SimplePagedListResp<DepositBean>>() {

                    @Override
                    public void onSuccess(Call<SimplePagedListResp<DepositBean>> call, SimplePagedListResp<DepositBean> resp) {
                        PagedBean<DepositBean> pagedBean = resp.getData();
                        // A response with no data or no list does not clear entities, so rows
                        // already shown stay. A refresh then shows the empty view only if nothing
                        // was loaded before.
                        if (pagedBean == null || pagedBean.getResultList() == null) {
                            if (!isRefresh) {
                                exp_list.onLoadMoreComplete();
                            } else if (loadView != null) {
                                if (entities.size() == 0) {
                                    loadView.onNoDate("暂无相关数据", R.drawable.none_jicun);
                                } else {
                                    loadView.onloadFinish();
                                }
                            }
                        }
                        // PageResult is applied even when the result list is null, so the
                        // load-more flag still follows the server.
                        if (pagedBean != null) {
                            PageResult pageResult = pagedBean.getPageResult();
                            if (pageResult != null) {
                                // curPage is copied from the server rather than counted locally.
                                // After the server reports page 2, the next load-more asks for
                                // page 3.
                                curPage = pageResult.getCurPage();
                                exp_list.setCanLoadMore(pageResult.isHasMore());
                            }
                            List<DepositBean> beanList = pagedBean.getResultList();
                            if (beanList != null) {
                                // A refresh replaces the rows and a load-more appends them. For
                                // example, a refresh that returns 20 rows gives 20 entities, and a
                                // following load-more that returns 5 makes 25.
                                if (isRefresh) {
                                    entities.clear();
                                }
                                entities.addAll(beanList);
                                adapter.notifyDataSetChanged();
                                if (!isRefresh) {
                                    exp_list.onLoadMoreComplete();
                                } else {
                                    if (entities.size() == 0) {
                                        if (loadView != null)
                                            loadView.onNoDate("暂无相关数据", R.drawable.none_jicun);

                                    } else {
                                        if (loadView != null)
                                            loadView.onloadFinish();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<DepositBean>> call, String errorCode, String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            CustomToast.serverError(mContext);
                        } else {
                            CustomToast.makeToast(mContext, msg);
                        }
                        // Before any page has loaded, the error shows the full-screen error view,
                        // whose reload calls load(true). Otherwise only a load-more footer is
                        // stopped, and a failed refresh leaves the shown rows in place.
                        if (curPage == 0) {
                            loadView.onError();
                        } else {
                            if (!isRefresh) {
                                exp_list.onLoadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call<SimplePagedListResp<DepositBean>> call) {
                        if (refresh_layotut != null) {
                            RefreshUtils.refreshComplete(mContext, refresh_layotut);
                        }
                    }
                });
    }


    /**
     * For example, with isRefresh false, curPage 2, type "1" and status empty, this gives
     * curPage=3, pageSize=20 and type=1, and leaves status out.
     */
    private Map<String, String> buildParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();

        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        return params;
    }

    /**
     * Turns load-more off when isNextPage returns true for the current row count, and on
     * otherwise. It then clears the refresh flag and stops both the footer and the swipe
     * indicator.
     */
    void complete() {
        if (exp_list.isNextPage(entities.size()))
            exp_list.setCanLoadMore(false);
        else
            exp_list.setCanLoadMore(true);
        adapter.notifyDataSetChanged();
        refresh = false;
        exp_list.onLoadMoreComplete();
        RefreshUtils.refreshComplete(mContext, refresh_layotut);
    }

    /**
     * Request code 111 for the add screen is the one onActivityResult matches to refresh the list.
     * Every click is also passed on to BaseActivity.onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exp_list_return:
                UIHelper.finish(this);
                break;
            case R.id.exp_list_search:
                UIHelper.jumpForResult(mContext, AddSaveActivity.class, 111);
                break;
            case R.id.filter_btn:
                showFilterDialog();
                break;
            case R.id.pop_view:
                dismissFilterPop();
                break;
        }
        super.onClick(v);
    }

    /**
     * The back key finishes through UIHelper, and the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                UIHelper.finish(this);
        }
        return false;
    }

    /**
     * The dialog is built once and then reused, so choices made in it stay the next time it is
     * opened.
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            setupFilterDialog();
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    /**
     * The type section is added without a preselected index. The status index follows the current
     * status: empty gives 0, "1" gives 1, "2" gives 2, and any other value gives -1. addSection
     * receives that index as it is.
     */
    private void setupFilterDialog() {
        filterDialog = new GeneralFilterDialog(mContext, this);

        List<MenuTypeBean> expTypeList = new ArrayList<>();
        expTypeList.add(new MenuTypeBean("他人寄存", "1"));
        expTypeList.add(new MenuTypeBean("业主寄存", "2"));
        filterDialog.addSection(FILTER_SECTION_TYPE, expTypeList);

        int selectedStatusPos = -1;
        if (TextUtils.isEmpty(status)) {
            selectedStatusPos = 0;
        }

        List<MenuTypeBean> expStatusList = new ArrayList<>();
        expStatusList.add(new MenuTypeBean("待领取", "1"));
        if ("1".equals(status)) {
            selectedStatusPos = 1;
        }

        expStatusList.add(new MenuTypeBean("已领取", "2"));
        if ("2".equals(status)) {
            selectedStatusPos = 2;
        }
        filterDialog.addSection(FILTER_SECTION_STATUS, expStatusList, selectedStatusPos);
    }

    @Override
    public void confirm() {
        // Type and status are replaced even when null, which buildParams treats as no filter.
        type = filterDialog.getOptionFor(FILTER_SECTION_TYPE);
        // Overwriting status here means the filter passed to start no longer applies after the
        // first confirm.
        String newFilterStatus = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        status = newFilterStatus;
        RefreshUtils.refreshDelay(mContext, refresh_layotut, new RefreshUtils.OnRefreshDoing() {
            @Override
            public void refreshDoing() {
                refresh();
            }
        });
    }

    /**
     * Code 111 with RESULT_OK reloads the whole list. Code 5 changes only the status of the tapped
     * row, and passPosition is checked against the current size before it is used as an index.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                RefreshUtils.refreshDelay(mContext, refresh_layotut, new RefreshUtils.OnRefreshDoing() {
                    @Override
                    public void refreshDoing() {
                        refresh();
                    }
                });
            }
        } else if (requestCode == 5) {
            if (data != null) {
                String entityStatus = data.getStringExtra(EXTRA_STATUS);
                if (entityStatus != null && !ListUtils.isListEmpty(entities)) {
                    if (passPosition >= 0 && passPosition < entities.size()) {
                        entities.get(passPosition).setStatus(entityStatus);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
