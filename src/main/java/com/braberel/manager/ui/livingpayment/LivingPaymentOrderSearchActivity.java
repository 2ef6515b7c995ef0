/*
 * Lets the user search living-payment orders by the typed text, lists the matches, and opens an
 * order's detail screen when a row is tapped. onCreate binds the views and then calls init, which
 * sets up the search field, the list, its adapter and empty view, and the touch, scroll and
 * item-click listeners. Pressing search in the field reads the text, resets the adapter's page and
 * calls match, which sends the text as serialNumber with paging parameters and fills the adapter
 * from the response. The adapter and emptyView are created in init and used later by match and
 * showEmptyView, so init must run before any search. A touch-down that reaches searchParent's own
 * listener closes the screen.
 */
package com.braberel.manager.ui.livingpayment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.livingpayment.adapter.PaymentAOrderAdapter;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOrderBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.LogUtil;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LivingPaymentOrderSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnTouchListener {
    /**
     * Log tag for the exception caught in the item-click handler.
     */
    private static String TAG = LivingPaymentOrderSearchActivity.class.getSimpleName();
    @BindView(R.id.cancle_btn)
    TextView cancleBtn;
    @BindView(R.id.clear_search_input)
    ImageView clearSearchInput;
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.search_list)
    RecyclerView searchList;
    @BindView(R.id.search_list_layout)
    RelativeLayout searchListLayout;
    @BindView(R.id.search_parent)
    LinearLayout searchParent;
    /**
     * Holds the result rows and the page counter: match reads getCurPage, and onEditorAction calls
     * resetPage before each new query.
     */
    private PaymentAOrderAdapter adapter;
    /**
     * Created invisible in init; in this class only showEmptyView makes it visible, when a search
     * returns no rows.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);
        // Binding must come before init, because init dereferences every bound view and would
        // throw a NullPointerException on unbound ones.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        searchInput.setHint("请输入订单号");
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        Utils.editAction(searchInput, clearSearchInput);
        // The search IME action together with the listener below makes the keyboard's search key
        // reach onEditorAction.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(this);
        // Touches on the surrounding layout are routed to onTouch, which closes the activity.
        searchParent.setOnTouchListener(this);

        searchList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PaymentAOrderAdapter(this, searchList);
        searchList.setAdapter(adapter);
        searchList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.normal_divider));
        emptyView = EmptyViewHelper.createEmptyView(mContext, searchList, R.drawable.icon_inspection_no_data, "暂无数据");
        // Starts invisible so the no-data placeholder does not appear before any search has
        // returned.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);

        // Any change of scroll state, including the start of a drag, hides the keyboard so it does
        // not cover the list.
        searchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                closeKeyboard();
            }
        });


        // A tap opens the detail screen with the tapped row's id; an out-of-range position is
        // logged instead of crashing.
        searchList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    LivingPaymentOrderDetailActivity.start(mContext,adapter.getItem(i).getId());
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtil.e(TAG, e.toString());
                }
            }
        });

    }

    /**
     * Returns false, so the touch is not consumed even after finish is called.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.search_parent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        finish();
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.search_input:
                // The event is null for IME actions, so the Enter-key test checks it first; a
                // hardware Enter fires only on key-down, not again on key-up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String change = Utils.getText(searchInput);
                    closeKeyboard();
                    // Empty text hides the list without a request; earlier results stay in the
                    // adapter but are not shown.
                    if (TextUtils.isEmpty(change)) {
                        searchListLayout.setVisibility(View.GONE);
                        searchList.setVisibility(View.GONE);
                    } else {
                        searchListLayout.setVisibility(View.VISIBLE);
                        searchList.setVisibility(View.VISIBLE);
                        // Resets paging so a new query starts from the adapter's first page rather
                        // than continuing the previous query's page number.
                        adapter.resetPage();
                        match(change);
                    }
                    // True consumes the search action; other actions fall through and return
                    // false.
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Runs only when checkNetwork passes, otherwise it shows a network-error toast and sends
     * nothing. Parameters are the adapter's current page plus the search text under serialNumber.
     */
    private void match(String change) {
        if (checkNetwork()) {
            Map<String, Object> params = new HashMap<>();
            NetManager.addPageParams(params, adapter.getCurPage());
            params.put("serialNumber", change);
            // Final so the callback below can dismiss the same dialog.
            final Dialog dialog=DialogManager.showDialog(mContext, "查询中");
            advanceEnqueue(RetrofitManager.createService(LivingPaymentService.class)
                            .getOrderList(params),
                    new SimpleRetrofitCallback<SimplePagedListResp<LivingPaymentOrderBean>>() {
                        @Override
                        public void onEnd(Call<SimplePagedListResp<LivingPaymentOrderBean>> call) {
                            // Dismisses the progress dialog opened just before the request.
                            DialogManager.dismiss(dialog);
                        }

                        @Override
                        public void onSuccess(Call<SimplePagedListResp<LivingPaymentOrderBean>> call,
                                              SimplePagedListResp<LivingPaymentOrderBean> response) {
                            try {
                                // A null page and an empty result list are handled the same way:
                                // the previous results are cleared and the empty view is shown.
                                if (response.getData() == null) {
                                    adapter.setNewData(null);
                                    showEmptyView();
                                    return;
                                }
                                // For example, a page with an empty resultList clears the adapter
                                // and shows the empty view, just like a null page.
                                if (ListUtils.isListEmpty(response.getData().getResultList())) {
                                    adapter.setNewData(null);
                                    showEmptyView();
                                    return;
                                } else {
                                    if (!ListUtils.isListEmpty(response.getData().getResultList())) {
                                        PagedBean<LivingPaymentOrderBean> bean = response.getData();
                                        // Passes the page's result metadata with the rows so the
                                        // adapter can update its paging state.
                                        adapter.setData(bean.getResultList(), bean.getPageResult());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Call<SimplePagedListResp<LivingPaymentOrderBean>> call,
                                            String errorCode, String message) {
                            // Shows the server message; the list and empty view are left
                            // unchanged.
                            CustomToast.makeNetErrorToast(mContext, message);
                        }
                    });
        } else {
            CustomToast.netError(mContext);
        }

    }

    private void showEmptyView() {
        // isShown is false when the view or any ancestor is hidden, so the view is set visible
        // only when it is not already on screen.
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
