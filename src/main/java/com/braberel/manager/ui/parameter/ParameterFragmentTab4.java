/*
 * Shows one device's repair records as a paged list grouped under sticky year headers, with
 * pull-to-refresh and load-more on scroll. The device comes from the ParameterBean that
 * newInstance stores and onCreate reads back, so it must be present before any request or row tap.
 * initData requests one page using the shared Page cursor, and onSuccess flattens each year group
 * into ParameterRepairRecordsBean rows appended to list, which the adapter reads directly. refresh
 * resets the cursor so the next successful page replaces the rows, while OnLoadingMore fetches the
 * next page only when more exist and none is in flight. Tapping a row opens either a native report
 * detail or a web page, depending on a stored permission URL.
 */
package com.braberel.manager.ui.parameter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.blankj.utilcode.util.SPStaticUtils;
import com.braberel.manager.R;
import com.braberel.manager.adapter.ParameterFragmentTab4Adapter;
import com.braberel.manager.model.bean.ParameterRepairRecordsBean;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.bean.ParameterRecordsBean;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.orhanobut.logger.Logger;
import com.wi.share.common.lang.Strings;
import com.wi.share.xiang.yuan.entity.ParameterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 维修记录
 */
public class ParameterFragmentTab4 extends BaseFragment implements StickyListHeadersListView.OnLoadingMoreLinstener {

    @BindView(R.id.img_loadview)
    ImageView imgLoadview;
    @BindView(R.id.tv_loadview)
    TextView tvLoadview;
    @BindView(R.id.rl_loadview)
    RelativeLayout rlLoadview;
    @BindView(R.id.lv_info)
    StickyListHeadersListView lvInfo;
    ParameterFragmentTab4Adapter adapter;
    //下拉刷新控件
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layotut)
    SwipeRefreshLayout refreshLayotut;
    private RelativeLayout mFooterView;
    private TextView mLabLoadMore;
    private ProgressBar mProgressBarLoadMore;

    View v;
    ParameterBean pb;

    /**
     * Rows shown by the adapter: initView hands this same instance to the adapter, so onSuccess
     * changes it in place and loadingFinished only needs notifyDataSetChanged. onCreateView
     * replaces it with a new list before initView builds a new adapter over it.
     */
    List<ParameterRepairRecordsBean> list;
    // 是否在加载数据时释放了
    private boolean isDestroyed = false;

    // 刷新延时，单位毫秒
    private static final int REFRESH_TIME = 2000;
    /**
     * Paging cursor: curPage is the next page to request, not the last one received. refresh swaps
     * in a fresh Page (curPage 1), and that is what makes onSuccess clear the old rows.
     */
    private Page page;
    // 是否正在加载下一页
    private boolean isLoadingMore = false;

    /**
     * 结束刷新状态
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Called after a delay from both refresh and loadingFinished, so the spinner is
            // stopped only if it is still showing.
            if (refreshLayotut.isRefreshing()) {
                refreshLayotut.setRefreshing(false);
            }
        }
    };

    public static ParameterFragmentTab4 newInstance(ParameterBean pb) {
        ParameterFragmentTab4 fragmentTab = new ParameterFragmentTab4();
        Bundle bundle = new Bundle();
        // Stored under "parameterBean" in the arguments so onCreate can read it back, also when
        // the framework recreates the fragment; the bean must therefore be Serializable.
        bundle.putSerializable("parameterBean", pb);
        fragmentTab.setArguments(bundle);
        return fragmentTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pb = (ParameterBean) getArguments().getSerializable("parameterBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused across view recreations, but list, page and the
        // flags are reset every time.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_parameter_tab4, null);
        }
        isDestroyed = false;
        isLoadingMore = false;
        page = new Page();
        list = new ArrayList<>();
        // Must run before initView, which uses the bound list, refresh layout and load view.
        ButterKnife.bind(this, v);

        initView();
        initFootView();
        // Because v is reused, it may still be attached to the previous container. Detaching it
        // lets the framework add it again, since adding a view that already has a parent throws.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    protected void initView() {

        adapter = new ParameterFragmentTab4Adapter(mContext, list);
        lvInfo.setAdapter(adapter);

        lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position list.size(), so this bound also ignores taps on the
                // footer row.
                if (list != null && list.size() > 0 && position < list.size()) {
                    ParameterRepairRecordsBean parameterRepairRecordsBean = list.get(position);
                    goDetail(parameterRepairRecordsBean);
                }
            }
        });

        // First load, with page.curPage still 1.
        initData();
        refreshLayotut.setColorSchemeColors(getResources().getColor(R.color.green), getResources().getColor(R.color.text_blue));

        refreshLayotut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        lvInfo.setLoadMoreListener(this);
    }

    private void goDetail(ParameterRepairRecordsBean recordsBean) {
        // A blank or missing "PermissionDtoUrl" preference opens the native report detail for the
        // repair id. Otherwise a web view is opened on URL_RECORD_DETAIL with the repair id as
        // orderId (repair id 42 gives URL_RECORD_DETAIL + "?orderId=42"), plus device fields taken
        // from pb.
        String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
        Logger.e("####");
        if (Strings.isBlank(permissionDtoUrl)) {
            OrderDetailActivity.goForReportDetail(mContext, recordsBean.getRepairID());
        } else {
            Intent intent = new Intent(mContext, SSWebView.class);
            String urlRecordDetail = Constant.URL_RECORD_DETAIL + "?orderId=" + recordsBean.getRepairID();
            intent.putExtra("h5Url", urlRecordDetail);
            String panelSerialNum = pb.getSerialNum();
            String name = pb.getName();
            intent.putExtra("deviceId", panelSerialNum);
            intent.putExtra("deviceName", name);
            intent.putExtra("reportPageCode", 6);
            intent.putExtra("address", pb.getLocation());
            intent.putExtra("parentId", pb.getDeviceID());
            intent.putExtra("childId", "");
            UIHelper.jump(mContext, intent);
        }
    }

    private void initData() {
        if (!checkNetwork()) {
            // Clears the in-flight flag so a later scroll can try again. No request is sent, so
            // loadingFinished does not run for this attempt.
            CustomToast.netError(mContext);
            isLoadingMore = false;
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Both values are sent as strings, taken from the cursor that the previous response
        // advanced.
        params.put("curPage", String.valueOf(page.curPage));
        params.put("pageSize", String.valueOf(page.pageSize));

        AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(ParameterService.class).getDeviceRecords(pb.getDeviceID(), params), new SimpleRetrofitCallback<SimplePagedListResp<ParameterRecordsBean>>() {
            @Override
            public void onEnd(Call<SimplePagedListResp<ParameterRecordsBean>> call) {
                // Clears the in-flight flag so OnLoadingMore can start another page.
                // loadingFinished touches the views, so it is skipped when the call was canceled.
                isLoadingMore = false;
                if (!call.isCanceled()) {
                    loadingFinished();
                }
            }

            @Override
            public void onSuccess(Call<SimplePagedListResp<ParameterRecordsBean>> call, SimplePagedListResp<ParameterRecordsBean> entity) {
                try {
                    // A curPage of 1 means a first or refreshed load, so old rows are dropped.
                    // This happens before the null check, so a first page without data still
                    // empties the list.
                    if (page.curPage == 1) {
                        list.clear();
                    }
                    if (entity.getData() == null) {
                        return;
                    }

                    // The cursor moves to the server's page number plus one: a response reporting
                    // page 2 makes the next request ask for page 3. pageSize and hasMore are also
                    // taken from the server.
                    page.curPage = entity.getData().getPageResult().getCurPage() + 1;
                    page.pageSize = entity.getData().getPageResult().getPageSize();
                    page.hasMore = entity.getData().getPageResult().isHasMore();
                    // Counts year groups within this response only, starting at 0. For example,
                    // groups of 3 and 2 items give five rows with head ids 0, 0, 0, 1, 1.
                    int headId = 0;

                    int pageSize = entity.getData().getResultList() == null ? 0 : entity.getData().getResultList().size();
                    if (entity.getData().getResultList() != null && pageSize > 0) {
                        for (ParameterRecordsBean item : entity.getData().getResultList()) {
                            // Each detail item becomes one row that carries its group's year next
                            // to its own time, id and status.
                            for (ParameterRecordsBean.ItemsBean detailItem : item.getItems()) {
                                ParameterRepairRecordsBean prrb = new ParameterRepairRecordsBean();
                                prrb.setHeadId(headId);
                                prrb.setRepairYear(item.getRepairYear());
                                prrb.setRepairTime(detailItem.getRepairTime());
                                prrb.setRepairID(detailItem.getRepairID());
                                prrb.setRepairStatus(detailItem.getRepairStatus());
                                list.add(prrb);
                            }
                            headId++;
                        }
                        rlLoadview.setVisibility(View.GONE);
                    }
                    // Checks the whole accumulated list, so an empty later page shows the empty
                    // message only when no rows were loaded before.
                    if (ListUtils.isListEmpty(list)) {
                        Logger.e("-----没有数据-----");
                        rlLoadview.setVisibility(View.VISIBLE);
                        tvLoadview.setText("该设备暂无维修记录");
                    }
                } catch (Exception e) {
                    // A parsing failure is only printed, and any rows already appended stay in the
                    // list.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<ParameterRecordsBean>> call, String errorCode, String msg) {
                // Shows the server message, or the fallback text when there is none, and shows the
                // load view without changing its text.
                CustomToast.makeNetErrorToast(mContext, msg, "数据加载错误");
                rlLoadview.setVisibility(View.VISIBLE);
            }
        });
    }

    private void refresh() {
        // Stops the spinner after REFRESH_TIME whatever the response. loadingFinished also posts
        // the same runnable after 1000 ms.
        refreshLayotut.postDelayed(refreshRunnable, REFRESH_TIME);
        // A new Page has curPage 1 and hasMore false, so load-more stays off until this first page
        // reports more.
        page = new Page();
        initData();
    }

    private void initFootView() {
        try {
            // The footer holds the load-more label and progress bar that OnLoadingMore shows and
            // loadingFinished hides. Inflation errors are only printed.
            mFooterView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.load_more_footer, null);
            mLabLoadMore = mFooterView.findViewById(R.id.no_more_textView);
            mProgressBarLoadMore = mFooterView.findViewById(R.id.load_more_progressBar);
            lvInfo.addFooterView(mFooterView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnLoadingMore() {
        // Runs only when the last response reported more pages and no page is in flight. The flag
        // blocks duplicate requests when the list fires this repeatedly during a scroll.
        if (page.hasMore && !isLoadingMore) {
            isLoadingMore = true;
            mLabLoadMore.setVisibility(View.VISIBLE);
            mProgressBarLoadMore.setVisibility(View.VISIBLE);
            initData();
        }
    }

    public void loadingFinished() {
        // Hides the footer indicators, redraws the rows and ends the spinner after one second.
        mLabLoadMore.setVisibility(View.INVISIBLE);
        mProgressBarLoadMore.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
        refreshLayotut.postDelayed(refreshRunnable, 1000);
    }

    @Override
    public void onDestroyView() {
        // onCreateView adds a footer to the same reused list each time, so it is removed here to
        // keep footers from piling up. The pending runnable is removed so it cannot run after the
        // view is gone.
        if (lvInfo.getFooterViewsCount() > 0) {
            lvInfo.removeFooterView(mFooterView);
        }
        isDestroyed = true;
        refreshLayotut.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    /**
     * Cursor state, starting at page 1 with 20 rows per page and no further pages until the server
     * says otherwise.
     */
    private class Page {
        public int curPage = 1;
        public int pageSize = 20;
        public boolean hasMore = false;

    }

}
