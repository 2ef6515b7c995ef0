/*
 * Searches deposit records by owner name when the keyboard's search action or Enter is used, and
 * shows the first 20 matches or an empty view. Each search makes a new SaveListAdapter and a new
 * item listener that share that search's result list, so a tap opens the record at the same
 * position. A blocking progress dialog stays up from the request until onEnd. Starting to drag the
 * list closes the keyboard, and the cancel button or a touch on search_parent finishes the screen.
 */
package com.braberel.manager.ui.save;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.braberel.manager.R;
import com.braberel.manager.adapter.ExpListAdapter;
import com.braberel.manager.adapter.SaveListAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.model.bean.SaveBean;
import com.braberel.manager.ui.save.api.DepositService;
import com.braberel.manager.ui.save.bean.DepositBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

@ContentView(R.layout.layout_visitor_search)
public class SaveSearchActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @ViewInject(R.id.search_input)
    EditText search_input;
    @ViewInject(R.id.cancle_btn)
    TextView cancle_btn;
    @ViewInject(R.id.search_parent)
    LinearLayout search_parent;
    @ViewInject(R.id.clear_search_input)
    ImageView clear_search_input;
    @ViewInject(R.id.search_list_layout)
    RelativeLayout search_list_layout;
    @ViewInject(R.id.search_list)
    ListView search_list;

    SaveListAdapter adapter;
    ExpListAdapter expListAdapter;
    /**
     * Made by EmptyViewHelper and added to search_list_layout hidden; load always shows either it
     * or search_list, never both.
     */
    View emptyView;

    List<SaveBean> beans = new ArrayList<SaveBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mContext = this;
        search_input.setHint("请输入业主姓名");
        search_input.setInputType(InputType.TYPE_CLASS_TEXT);
        Utils.editAction(search_input, clear_search_input);
        search_input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search_list.setDivider(null);
        search_list.setDividerHeight(Utils.dpToPx(mContext, 10.0F));
        emptyView = EmptyViewHelper.createLoadView(this, search_list_layout);
        // The no-data part inside the empty view is made visible and given the deposit image here,
        // while the whole view stays hidden until a search finds nothing.
        emptyView.findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
        ((ImageView) emptyView.findViewById(R.id.img_no_data)).setImageResource(R.drawable.none_jicun);
        search_list_layout.addView(emptyView);
        emptyView.setVisibility(View.GONE);
        search_list.setOnScrollListener(this);
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Utils.setFilter(search_input);
        search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so the null and Enter checks apply only to the
                // key-event branch, and an IME search action passes without an event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String change = Utils.getText(search_input);
                    closeKeyboard();
                    // An empty query hides the results area and sends no request.
                    if (TextUtils.isEmpty(change)) {
                        search_list_layout.setVisibility(View.GONE);
                        search_list.setVisibility(View.GONE);
                    } else {
                        search_list_layout.setVisibility(View.VISIBLE);
                        search_list.setVisibility(View.VISIBLE);
                        load(change);
                    }
                    return true;
                }
                return false;
            }
        });
        // Any ACTION_DOWN that reaches search_parent finishes the screen. Returning false leaves
        // the event unconsumed.
        search_parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Always asks for page 1 with 20 rows and has no paging; the keyword is sent as userName.
     */
    private void load(String keyword) {
        final Dialog dialog = DialogManager.showDialog(mContext, "查询中,请稍后");
        Map<String, String> params = new HashMap<>();
        params.put("userName", keyword);
        params.put("curPage", "1");
        params.put("pageSize", "20");

        AdvancedRetrofitHelper.enqueue(this,
                RetrofitManager.createService(DepositService.class).getDepositList(params),
                new SimpleRetrofitCallback<SimplePagedListResp<DepositBean>>() {
                    @Override
                    public void onSuccess(Call<SimplePagedListResp<DepositBean>> call, SimplePagedListResp<DepositBean> response) {
                        PagedBean<DepositBean> pagedBean = response.getData();
                        if (pagedBean != null) {
                            final List<DepositBean> resultList = pagedBean.getResultList();
                            if (resultList != null && resultList.size() > 0) {
                                // A new adapter is built for each search from resultList, and the
                                // click listener below indexes into the same list.
                                SaveListAdapter adapter = new SaveListAdapter();
                                adapter.setContext(mContext).setT(resultList);
                                search_list.setAdapter(adapter);
                                search_list.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                closeKeyboard();
                                search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        SaveDetailActivity.startById(mContext, resultList.get(position).getId());
                                    }
                                });
                            } else {
                                // A missing list and an empty list both show the empty view.
                                search_list.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // The empty view is also shown when the response has no data at all.
                            search_list.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<DepositBean>> call, String errorCode, String msg) {
                        // A failed request also shows the empty view, with the server message as a
                        // toast or a generic server-error toast when the message is empty.
                        search_list.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(msg)) {
                            CustomToast.serverError(mContext);
                        } else {
                            CustomToast.makeToast(mContext, msg);
                        }
                    }

                    @Override
                    public void onEnd(Call<SimplePagedListResp<DepositBean>> call) {
                        // The progress dialog is closed here in onEnd rather than in onSuccess or
                        // onError.
                        DialogManager.dismiss(dialog);
                    }
                });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The keyboard closes only when a touch drag starts, not on flings or idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            closeKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
