/*
 * Shows a searchable, paged list of owner donation records, fetched ten at a time from
 * ownerDonate/pageDonate with the trimmed search text sent as userName. Pull-to-refresh, a
 * submitted search, the cancel button and any return from DonateActivity all reset curPage to 1
 * and call requestData with refresh true, which replaces the list. Pull-up loading advances
 * curPage and appends rows. Four pieces of state are shared: curPage, pageResult, which decides
 * whether more pages may be loaded, mList, which backs the adapter, and the search flag, which
 * together with the tv_search label tracks whether a search is active.
 */
package com.braberel.manager.ui.donate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.blankj.utilcode.util.ToastUtils;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.donate.adpter.DonateListAdapter;
import com.braberel.manager.ui.donate.bean.DonateListBean;
import com.braberel.manager.ui.donate.util.EmptyView4Donate;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class DonateListActivity extends BaseActivity {
    private TextView tool_title,tv_search;
    private EditText et_search;
    private SmartRefreshLayout refresh_layout;
    private ImageView tool_right_img;
    private LinearLayout tool_right_img_btn;

    private DonateListAdapter donateListAdapter;
    private RecyclerView search_result_rv;
    private View emptyView;
    /**
     * Paging info from the latest successful response. It stays null until the first response
     * arrives, and until then pull-up loading only closes its footer.
     */
    private PageResult pageResult;
    /**
     * Backing list for the adapter. A non-empty refresh replaces it with the response's own list
     * object, and load-more appends to whichever list it currently is.
     */
    private List<DonateListBean> mList = new ArrayList<>();
    /**
     * One-based page number. It is advanced before a load-more request and rolled back if that
     * request errors.
     */
    private int curPage = 1;
    /**
     * Set while the box holds text or after a keyboard search. A successful response then turns
     * the button label into 取消.
     */
    private boolean search;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_donate_list);
        initView();
    }

    private void initView() {
        tool_title = findViewById(R.id.tool_title);
        tv_search = findViewById(R.id.tv_search);
        et_search = findViewById(R.id.et_search);
        refresh_layout = findViewById(R.id.refresh_layout);
        tool_right_img = findViewById(R.id.tool_right_img);

        tool_title.setText("业主捐赠");

        tool_right_img.setImageResource(R.mipmap.icon_add);
        tool_right_img.setColorFilter(Color.parseColor("#1B1C35"));
        tool_right_img_btn = findViewById(R.id.tool_right_img_btn);
        tool_right_img_btn.setVisibility(View.VISIBLE);
        // This activity handles the click in onClick, which opens DonateActivity with no bean.
        tool_right_img.setOnClickListener(this);

        search_result_rv = findViewById(R.id.search_result_rv);
        search_result_rv.setLayoutManager(new LinearLayoutManager(this));
        donateListAdapter = new DonateListAdapter(this,search_result_rv);
        emptyView = EmptyView4Donate.createEmptyView(mContext, search_result_rv, R.mipmap.icon_no_data, "还没有业主捐赠内容~");
        // Hidden at start; only showEmpty makes it visible, after an empty unfiltered refresh or a
        // failed refresh with an empty list.
        emptyView.setVisibility(View.INVISIBLE);
        donateListAdapter.setEmptyView(emptyView);
        search_result_rv.setAdapter(donateListAdapter);
        // First request, for page 1, made before any listener is attached.
        requestData(true,searchContent());
        initLinstener();
    }

    private void initLinstener() {
        donateListAdapter.setItemClickListener(new DonateListAdapter.ItemClickListener() {
            @Override
            public void onItemaClick(DonateListBean donateListBean,int i) {
                Intent intent = new Intent(mContext, DonateActivity.class);
                Bundle bundle =new Bundle();
                bundle.putSerializable("donateList", donateListBean);
                intent.putExtra("data", bundle);
                // The tapped bean travels serialized in a Bundle under data/donateList. Request
                // code 100 is not checked in onActivityResult, which reloads page 1 on any return.
                startActivityForResult(intent, 100);
            }
        });

        findViewById(R.id.tool_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page only when the last response reported more; otherwise the
                // footer is closed at once so it does not keep spinning.
                if(pageResult != null && pageResult.isHasMore()){
                    curPage++;
                    requestData(false,searchContent());
                }else{
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                requestData(true,searchContent());
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing text only sets the flag, and the label stays 搜索 until a search runs or a
                // response arrives. Clearing the box resets the label and flag but does not
                // reload.
                if (!TextUtils.isEmpty(editable.toString())) {
                    search = true;
                }else {
                    tv_search.setText("搜索");
                    search = false;
                }

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank text is ignored, but the search action still returns true, so the event
                // counts as handled either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeyboard();
                    if(!TextUtils.isEmpty(searchContent())){
                        curPage=1;
                        requestData(true,searchContent());
                        tv_search.setText("取消");
                        search=true;
                    }
                    return true;
                }
                return false;
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                // The label doubles as the button's mode: 搜索 runs the query, and any other label
                // clears the box and reloads the unfiltered first page.
                if(tv_search.getText().equals("搜索")){
                    if(!TextUtils.isEmpty(searchContent())){
                        curPage=1;
                        requestData(true,searchContent());
                        tv_search.setText("取消");
                    }else{
                        ToastUtils.showShort("搜索内容不能为空");
                    }
                }else{
                    tv_search.setText("搜索");
                    // Clearing the text fires afterTextChanged, which sets search to false, so the
                    // following response leaves the label at 搜索.
                    et_search.setText("");
                    curPage=1;
                    requestData(true,searchContent());
                }
            }
        });
    }

    /**
     * 获取业主捐赠列表数据
     * @param userName  业主名称
     */
    private void requestData(final boolean refresh, String userName) {
        // Asks for page curPage with page size 10, filtered by userName; createService is called
        // on every request.
        AdvancedRetrofitHelper.enqueue(mContext, RetrofitManager.createService(DonateService2.class).pageDonate(curPage, 10, userName), new SimpleRetrofitCallback<SimplePagedListResp<DonateListBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<DonateListBean>> call, SimplePagedListResp<DonateListBean> body) {
                super.onSuccess(call, body);
                try {
                    if (body.getData() != null) {
                        pageResult = body.getData().getPageResult();
                        // When hasMore is false or no paging info came back, pull-up loading is
                        // switched off.
                        refresh_layout.setEnableLoadMore(pageResult != null && pageResult.isHasMore());
                    }
                    if(refresh){
                        // An empty first page leaves mList as it was, so the previous rows stay on
                        // screen. With search text it only shows a toast; without it, the empty
                        // view also appears.
                        if (body.getData()==null||body.getData().getResultList()==null||body.getData().getResultList().size() == 0) {
                            if (!TextUtils.isEmpty(searchContent())) {
                                ToastUtils.showShort("暂无搜到内容");
                            } else {
                                showEmpty();
                            }
                        }else{
                            mList.clear();
                            mList = body.getData().getResultList();
                        }
                        refresh_layout.finishRefresh();
                    }else{
                        if(body.getData() != null&&body.getData().getResultList()!=null){
                            // Load-more appends the new page to mList; a missing result list adds
                            // nothing, but the footer is still closed.
                            mList.addAll(body.getData().getResultList());
                        }
                        refresh_layout.finishLoadMore();
                    }
                    if(search){
                        tv_search.setText("取消");
                    }
                    // The adapter receives mList on every successful path, including an empty
                    // refresh.
                    donateListAdapter.setNewData(mList);
                } catch (Exception e) {
                    // An exception while applying the response only closes whichever indicator is
                    // active, so neither spinner stays visible.
                    if(refresh){
                        refresh_layout.finishRefresh();
                    }else{
                        refresh_layout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<DonateListBean>> call, String errorCode, String errorMsg) {
                super.onError(call, errorCode, errorMsg);
                if(refresh){
                    // The empty view appears only when nothing at all is loaded; existing rows
                    // stay after a failed refresh.
                    if(mList.size()==0){
                        showEmpty();
                    }
                    refresh_layout.finishRefresh();
                }else{
                    // Rolls the page back so the next pull-up retries it. For example, page 2
                    // fails, curPage returns to 1, and the next attempt asks for 2 again.
                    curPage--;
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar add icon is handled here; it opens DonateActivity without a bean, under
        // the same request code 100.
        switch (v.getId()){
            case R.id.tool_right_img:
                startActivityForResult(new Intent(this, DonateActivity.class), 100);
                break;
            default:
                break;
        }
    }

    private void showEmpty() {
        // Changes visibility only while the view is not already shown.
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the trimmed box text, or an empty string when the box is blank, so a blank box is
     * sent as an empty userName rather than null.
     */
    private String searchContent() {
        String context = "";
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            context = "";
        } else {
            context = et_search.getText().toString().trim();
        }
        return context;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any return from DonateActivity, whatever the request or result code, clears the search
        // and reloads page 1. Clearing the box also resets the search flag through
        // afterTextChanged.
        super.onActivityResult(requestCode, resultCode, data);
        curPage = 1;
        tv_search.setText("搜索");
        et_search.setText("");
        requestData(true,searchContent());
    }

    /**
     * Retrofit service: page, pageSize and userName become the curPage, pageSize and userName
     * query parameters of GET ownerDonate/pageDonate.
     */
    interface DonateService2 {

        @GET("ownerDonate/pageDonate")
        Call<SimplePagedListResp<DonateListBean>> pageDonate(@Query("curPage") int page,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("userName") String userName);
    }

}
