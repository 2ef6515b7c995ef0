/*
 * Searches owner records page by page using a single condition input and lists the results. The
 * input view's editor callback stores the typed text and calls load, which resets the adapter's
 * page, scrolls to the top and calls loadFromNet. The adapter's load-more callback calls
 * loadFromNet directly, so later pages reuse the stored text and the selected condition.
 * loadFromNet builds the request parameters with fillParams, shows a progress dialog while the
 * request runs and hands the page to the adapter. When the detail screen returns OK, the list
 * reloads from the first page and OK is passed back to this screen's caller.
 */
package com.braberel.manager.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.OwnerMainAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.OwnerSearchBean;
import com.braberel.manager.ui.user.api.OwnerService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.conditionInputView.ConditionInputView;
import com.braberel.manager.view.conditionInputView.ConditionPopBean;
import com.braberel.manager.view.conditionInputView.OnEditorListener;
import com.braberel.manager.view.loadView.ReloadListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OwnerSearchMainActivity extends BaseTitleLoadViewActivity {
    /**
     * Request code for the detail screen; a reload in onActivityResult happens only when a result
     * carries this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_DETAIL = 1;
    /**
     * Optional filters read from the launching Intent in setContent. Each one is sent with every
     * request when it is non-empty; needExamine goes out under the key status.
     */
    private String hasRoom;
    private String blockName;
    private String needExamine;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private OwnerMainAdapter mAdapter;
    @BindView(com.wishare.butlerforbaju.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.civ_search)
    ConditionInputView civSearch;
    /**
     * Captured only when the input view's editor callback fires, so paging and reloads keep using
     * the last submitted text even if the field has been edited since.
     */
    private String searchInput;
    /**
     * The order of this list sets the item indexes in the input view. fillParams maps them back
     * with indexOf, so reordering initConditions does not change the searchType codes that are
     * sent.
     */
    private List<ConditionPopBean> conditionPopList = new ArrayList<>();
    /**
     * fillParams reads this number back through getType(). Only the address condition uses 3,
     * which makes it send a room id instead of search text.
     */
    private ConditionPopBean condition_name = new ConditionPopBean("姓名",1, "请输入业主姓名");
    private ConditionPopBean condition_address = new ConditionPopBean("住址", 3, "请输入业主住址");
    private ConditionPopBean condition_mobile = new ConditionPopBean("手机号", 1,"请输入业主手机号");
    private ConditionPopBean condition_ocr = new ConditionPopBean("车牌号", 2,"请输入业主车牌号");
    private ConditionPopBean condition_label = new ConditionPopBean("标签", 1,"请输入用户标签");
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_search_main;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void setContent() {
        blockName = getIntent().getStringExtra("blockName");
        hasRoom = getIntent().getStringExtra("hasRoom");
        needExamine = getIntent().getStringExtra("needExamine");
        // setContent itself starts no request; the first load comes from the input view's editor
        // callback.
        initConditions();
        initAdapter();
    }

    private void initConditions() {
        conditionPopList.add(condition_mobile);
        conditionPopList.add(condition_name);
        conditionPopList.add(condition_address);
        conditionPopList.add(condition_label);
        conditionPopList.add(condition_ocr);
        civSearch.setConditionItems(conditionPopList);
        civSearch.setOnEditorListener(new OnEditorListener() {
            @Override
            public void editor(ConditionPopBean bean) {
                // The text is stored before load because fillParams reads this field, not the
                // view.
                searchInput = civSearch.getSearchInput();
                closeKeyboard();
                load();
            }
        });
    }

    @Override
    protected String getTitleString() {
        //取消titlr
        return "";
    }

    @Override
    public boolean isTitleShow() {
        return false;
    }

    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OwnerMainAdapter(mContext, rvList);
        // Turns on load-more with the adapter's own page size. Each load-more request goes
        // straight to loadFromNet without resetting the page.
        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFromNet();
            }
        });
        // The adapter's reload action restarts from the first page, like a new search.
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                load();
            }
        });
        rvList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.normal_divider));
        rvList.setAdapter(mAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If getItem throws ArrayIndexOutOfBoundsException for the tapped position, the
                // tap does nothing.
                try {
                    OwnerInfoActivity.startForResult(mContext, mAdapter.getItem(position), REQUEST_CODE_DETAIL);
                } catch (ArrayIndexOutOfBoundsException ignored) {
                }
            }
        });
    }

    /**
     * resetPage must run before loadFromNet, because loadFromNet reads getCurPage() for the paging
     * parameters.
     */
    private void load() {
        mAdapter.resetPage();
        rvList.scrollToPosition(0);
        loadFromNet();
    }

    private void loadFromNet() {
        Map<String, Object> params = new HashMap<>();
        NetManager.addPageParams(params, mAdapter.getCurPage());
        fillParams(params);
        // The dialog is dismissed in the callback's onEnd hook, and onSuccess also dismisses it
        // once data is present.
        final Dialog dialog = DialogManager.showProgressDialog(mContext, getString(R.string.search_dialog_msg));
        advanceEnqueue(RetrofitManager.createService(OwnerService.class).getOwnerList(params),
                new SimpleRetrofitCallback<SimplePagedListResp<OwnerSearchBean>>() {
                    @Override
                    public void onEnd(Call<SimplePagedListResp<OwnerSearchBean>> call) {
                        DialogManager.dismiss(dialog);
                    }

                    @Override
                    public void onSuccess(Call<SimplePagedListResp<OwnerSearchBean>> call, SimplePagedListResp<OwnerSearchBean> response) {
                        // With no data the adapter is left unchanged, so the previous list stays
                        // on screen.
                        if (response.getData() == null) {
                            return;
                        }
                        PagedBean<OwnerSearchBean> pagedBean = response.getData();
                        DialogManager.dismiss(dialog);
                        PageResult pageInfo = pagedBean.getPageResult();
                        // The page info goes to the adapter together with the rows. If the adapter
                        // holds no rows afterwards, an empty view with a no-data message is shown.
                        mAdapter.setData(pagedBean.getResultList(), pageInfo);
                        if (ListUtils.isListEmpty(mAdapter.getData())) {
                            mAdapter.setEmptyLoadView("暂无相关数据");
                        }
                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<OwnerSearchBean>> call, String code, String message) {
                        // On failure a network error toast is shown and the adapter switches to
                        // its error view. The stored search text is kept, so a reload repeats the
                        // same query.
                        CustomToast.makeNetErrorToast(mContext, message);
                        mAdapter.setErrorLoadView();
                    }
                });
    }

    /**
     * Example: the list order is mobile, name, address, label, plate. Picking index 2 matches
     * condition_address, logs the address analytics event and puts searchType 1. Because its type
     * is 3, it adds roomId from the input view's house id instead of searchString. The label
     * condition logs no event.
     */
    private void fillParams(Map<String, Object> params) {
        if(civSearch.getItemIndex() == conditionPopList.indexOf(condition_name)) {
            MobclickAgent.onEvent(mContext, "OwnerQuery");
            params.put("searchType", "0");
        } else if(civSearch.getItemIndex() == conditionPopList.indexOf(condition_address)) {
            MobclickAgent.onEvent(mContext, "OwnerAddressQuery");
            params.put("searchType", "1");
        }else if(civSearch.getItemIndex() == conditionPopList.indexOf(condition_mobile)) {
            MobclickAgent.onEvent(mContext, "OwnerPhoneNumberQuery");
            params.put("searchType", "2");
        }else if(civSearch.getItemIndex() == conditionPopList.indexOf(condition_ocr)) {
            MobclickAgent.onEvent(mContext, "OwnerPlateNumberQuery");
            params.put("searchType", "3");
        }else if(civSearch.getItemIndex() == conditionPopList.indexOf(condition_label)) {
            params.put("searchType", "4");
        }
        // Only one of searchString or roomId is sent, and either is left out when empty. The
        // intent filters below are added independently of the condition.
        if(conditionPopList.get(civSearch.getItemIndex()).getType() != 3) {
            if(!TextUtils.isEmpty(searchInput)) {
                params.put("searchString", searchInput);
            }
        } else {
            if(!TextUtils.isEmpty(civSearch.getHouseId())) {
                params.put("roomId", civSearch.getHouseId());
            }
        }
        if (!TextUtils.isEmpty(hasRoom)) {
            params.put("hasRoom", hasRoom);
        }
        if (!TextUtils.isEmpty(blockName)) {
            params.put("blockName", blockName);
        }
        if (!TextUtils.isEmpty(needExamine)) {
            params.put("status", needExamine);
        }
    }

    /**
     * Closes the screen through UIHelper without setting a new result.
     */
    @OnClick(com.wishare.butlerforbaju.R.id.tv_cancel)
    public void onCancelClick() {
        UIHelper.finish(OwnerSearchMainActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the input view before the detail check, whatever its request
        // code.
        civSearch.setActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            load();
            // Lets the caller of this screen also receive RESULT_OK after the detail screen
            // returns OK.
            setResult(RESULT_OK);
        }
    }
}
