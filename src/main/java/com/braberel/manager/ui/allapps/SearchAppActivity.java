/*
 * Lets the user search applications by name and shows the matches in a list. Each load reads the
 * search field afresh and passes the trimmed text to AllAppsManager.searchAllAppsList, so a load
 * at startup, on a keyboard action or through the base class's loadData all use whatever is typed
 * at that moment. Tapping a result opens its detail through ApplicationHelper.goDetail, and the
 * cancel text returns the user to the previous screen.
 */
package com.braberel.manager.ui.allapps;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wi.share.common.ui.activity.BaseLoadListActivity;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;
import com.wi.share.common.ui.utils.BaseLoadListHelper;
import com.wi.share.common.util.InputMethodHelper;
import com.wi.share.xiang.yuan.entity.AllApplicationItemDto;
import com.wi.share.xiang.yuan.entity.AllApplicationModuleListDto;
import com.wi.share.xiang.yuan.manager.AllAppsManager;
import com.wi.share.yi.sheng.huo.application.list.adapter.AllAppAdapter;
import com.wi.share.yi.sheng.huo.application.list.adapter.OnAppItemClickListener;
import com.wishare.butlerforbaju.R;

import io.reactivex.Observable;

import java.util.Collection;

import yutiantian.normal.widget.EditTextWithClear;

public class SearchAppActivity extends BaseLoadListActivity<AllApplicationItemDto> {

    @BindView(R.id.et_search_comm)
    EditTextWithClear etSearchComm;
    @BindView(R.id.ll_search_btn)
    LinearLayout llSearchBtn;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Stays null until initViewsAndEvents creates it, which is why loadData checks for null.
     */
    private BaseLoadListHelper<AllApplicationItemDto> loadListHelper;
    private AllAppsManager appsManager;

    @Override
    protected int getContentViewLayoutID() {
        return com.braberel.manager.R.layout.activity_search_app;
    }

    @OnClick(R.id.tv_cancel)
    public void onTextCancelClick() {
        onBackPressed();
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        etSearchComm.setHint("搜索应用名称");
        // Turns pull-to-refresh on only while the list has no children or the first attached
        // child's top edge is not above the list's top, so the refresh gesture is not taken while
        // the list is scrolled down.
        listRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                refreshLayout.setEnabled(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
        appsManager = new AllAppsManager();
        loadListHelper = new BaseLoadListHelper<AllApplicationItemDto>(this, this) {
            @Override
            protected Observable<? extends Collection<AllApplicationItemDto>> load() {
                // Read at each load, not once, and trimmed so that "  mail " searches for "mail";
                // a blank field gives an empty string.
                String searchName = etSearchComm.getText().toString().trim();
                return appsManager.searchAllAppsList(searchName);
            }
        };
        // Runs right away while the field is still empty, so the first request uses an empty
        // search name (a hint is not text).
        loadListHelper.loadData();
        etSearchComm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send, done and next keyboard actions start a search and hide the
                // keyboard, but the method returns true for every action, so the field never
                // passes any action on.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    loadListHelper.loadData();
                    InputMethodHelper.hide(mContext, v);
                }
                return true;
            }
        });
    }

    @Override
    protected void loadData() {
        // A call made before initViewsAndEvents has created the helper does nothing.
        if (loadListHelper != null) {
            loadListHelper.loadData();
        }
    }

    @Override
    protected BaseRecyclerAdapter<AllApplicationItemDto, RecyclerView.ViewHolder> getAdapter() {
        // Besides building the adapter, this sets the layout manager and adds a divider, so each
        // call adds one more divider decoration to listRV.
        listRV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        Drawable drawable = getResources().getDrawable(com.braberel.manager.R.drawable.shape_application_divider);
        dividerItemDecoration.setDrawable(drawable);
        listRV.addItemDecoration(dividerItemDecoration);
        AllAppAdapter allAppAdapter = new AllAppAdapter(mContext);
        listRV.setAdapter(allAppAdapter);
        allAppAdapter.setOnAppItemClickListener(new OnAppItemClickListener() {
            @Override
            public void onAllAppItemClick(View view, boolean isEidt, int groupPosition, AllApplicationModuleListDto item, Collection<AllApplicationModuleListDto> groupList) {
                // Only the tapped item is used; the view, the edit flag, the group position and
                // the group list are ignored.
                ApplicationHelper.goDetail(mContext, item);
            }
        });
        return allAppAdapter;
    }
}
