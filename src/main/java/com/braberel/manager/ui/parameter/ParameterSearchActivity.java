/*
 * Searches devices by name and lists the matches. A search key or Enter in the input reads its
 * text. Empty text hides the result area; otherwise initData picks a source. With a network, a
 * Retrofit call fetches the first page from the server; without one, a background RxJava query
 * reads the local offline database. Both paths show a progress dialog, fill the shared
 * ParameterAdapter on success and show its error view on failure, while tapping a row opens that
 * item's detail screen and scrolling closes the keyboard.
 */
package com.braberel.manager.ui.parameter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.parameter.adapter.ParameterAdapter;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.utils.FacilityDeviceOfflineHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.Utils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.ParameterBean_Table;
import com.wishare.butlerforbaju.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ParameterSearchActivity extends BaseActivity implements AbsListView.OnScrollListener,
        TextView.OnEditorActionListener {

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
     * Shared by both loading paths; each successful load replaces its whole contents through
     * setNewData, so a new search never appends to the previous results.
     */
    private ParameterAdapter mAdapter;
    /**
     * Obtained once in onCreate and used by loadFromDb to check that the offline database exists
     * before querying it.
     */
    private FacilityDeviceOfflineHelper offlineHelper;
    /**
     * Set in onDestroy and read only by loadFromDb, which skips its error toast when the database
     * is missing after the activity has been destroyed.
     */
    private boolean isDestroyed = false;
    /**
     * Created on the first network search and shown again by later ones; loadFromDb opens its own
     * local dialog instead.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.braberel.manager.R.layout.layout_search);
        // Must run before initView, which reads the bound view fields; they are still null until
        // binding is done.
        ButterKnife.bind(this);
        mContext = this;
        offlineHelper = FacilityDeviceOfflineHelper.getInstance(this);
        initView();
    }

    private void initView() {
        searchInput.setHint("请输入设施设备名称");
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        Utils.editAction(searchInput, clearSearchInput);
        // Makes the keyboard show a search key, whose action onEditorAction listens for.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        initAdapter();
        searchInput.setOnEditorActionListener(this);
    }

    private void initAdapter() {
        searchList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ParameterAdapter(this, searchList);
        searchList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    // Opens the detail screen for the tapped row's item; an
                    // ArrayIndexOutOfBoundsException here is printed and the tap is ignored.
                    ParameterDetailActivity.go(mContext, mAdapter.getItem(position));
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        searchList.setAdapter(mAdapter);
        searchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, hides the keyboard so it
                // does not cover the results.
                closeKeyboard();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            closeKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @OnClick(com.braberel.manager.R.id.cancle_btn)
    @Override
    public void onClick(View v) {
        if (v.getId() == com.braberel.manager.R.id.cancle_btn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the keyboard's search action or an Enter key event; event is null when
        // the action comes from the soft keyboard, hence the null checks.
        if (v.getId() == R.id.search_input
                && (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // A hardware Enter press reports ACTION_DOWN and then ACTION_UP; only the down event
            // runs a search, and the up event is still consumed by returning true so nothing else
            // handles it.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            final String change = Utils.getText(searchInput);
            closeKeyboard();
            // Empty input hides both result layouts and sends no request; any other text shows
            // them and starts a load.
            if (TextUtils.isEmpty(change)) {
                searchListLayout.setVisibility(View.GONE);
                searchList.setVisibility(View.GONE);
            } else {
                searchListLayout.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.VISIBLE);
                initData(change);
            }
            return true;
        }
        return false;
    }

    /**
     * Always asks for page 1 with 20 items, so at most 20 matches are shown and no further pages
     * are requested here.
     */
    private void loadFromNet(String name) {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceName", name);
        param.put("curPage", 1);
        param.put("pageSize", 20);
        if (progressDialog == null) {
            progressDialog = DialogManager.showProgressDialog(this, null);
        } else {
            progressDialog.show();
        }
        ParameterService service = RetrofitManager.createService(ParameterService.class);
        Call<SimplePagedListResp<ParameterBean>> listCall = service.getDeviceList(param);
        advanceEnqueue(listCall, new SimpleRetrofitCallback<SimplePagedListResp<ParameterBean>>() {
            @Override
            public void onEnd(Call<SimplePagedListResp<ParameterBean>> call) {
                // The progress dialog is dismissed only here; onSuccess and onError leave it
                // alone.
                DialogManager.dismiss(progressDialog);
            }

            @Override
            public void onSuccess(Call<SimplePagedListResp<ParameterBean>> call, SimplePagedListResp<ParameterBean> response) {
                try {
                    // A response without data returns early, leaving the previous list and load
                    // view unchanged.
                    if (response.getData() == null) {
                        return;
                    }
                    List<ParameterBean> pageData = response.getData().getResultList();
                    mAdapter.setNewData(pageData);
                    // Set after the new data so that an empty result list shows this no-devices
                    // message.
                    mAdapter.setEmptyLoadView("暂无设备信息");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading or applying the page switches the list to its
                    // error view.
                    mAdapter.setErrorLoadView();
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<ParameterBean>> call, String code, String errorMessage) {
                CustomToast.makeNetErrorToast(mContext, errorMessage, "数据加载失败");
                mAdapter.setErrorLoadView();
            }
        });
    }

    private void loadFromDb(String name) {
        // Without the offline database there is nothing to search, so the method stops before any
        // progress dialog is opened.
        if (!offlineHelper.isDbExists()) {
            if (isDestroyed) return;
            CustomToast.serverError(this);
            return;
        }
        // Local dialog, separate from the progressDialog field, and closed in doAfterTerminate
        // below.
        final Dialog progressDialog = DialogManager.showProgressDialog(mContext, null);
        // The query runs on an io thread through subscribeOn, and both consumers run on the main
        // thread through observeOn, where the adapter may be changed.
        final Disposable disposable = Observable.just(name)
                .map(new Function<String, List<ParameterBean>>() {
                    @Override
                    public List<ParameterBean> apply(String s) throws Exception {
                        // The pattern wraps the input in % on both sides, so it matches names
                        // containing it anywhere; for example, input pump matches Water pump 2.
                        // Any % or _ typed by the user acts as a LIKE wildcard.
                        return SQLite.select()
                                .from(ParameterBean.class)
                                .orderBy(ParameterBean_Table.lastModifiedTime, true)
                                .and(ParameterBean_Table.name.like("%" + s + "%"))
                                .queryList();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after either consumer, so the dialog closes on success and on
                        // failure alike.
                        DialogManager.dismiss(progressDialog);
                    }
                })
                .subscribe(new Consumer<List<ParameterBean>>() {
                    @Override
                    public void accept(List<ParameterBean> parameterBeans) throws Exception {
                        mAdapter.setNewData(parameterBeans);
                        mAdapter.setEmptyLoadView("暂无设备信息");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CustomToast.makeToast(mContext, "数据加载失败");
                        mAdapter.setErrorLoadView();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void initData(String name) {
        // Network availability alone picks the source, the server when checkNetwork returns true
        // and the local database otherwise; a failed network request does not fall back to the
        // database.
        if (checkNetwork()) {
            loadFromNet(name);
        } else {
            loadFromDb(name);
        }
    }
}
