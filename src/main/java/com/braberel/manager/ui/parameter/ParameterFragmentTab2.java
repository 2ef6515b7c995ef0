/*
 * Shows a device's patrol information in one tab of a parameter screen. The device bean arrives
 * through the fragment arguments. onCreateView binds the views, and initView then sets up a
 * LoadView and starts initData. With a network connection, initData fetches the patrol data by
 * device ID through ParameterService. Without one, it looks up the device's row in the local
 * DBFlow database on an IO thread and parses the patrol JSON stored in that row. Both paths end in
 * getPatrolView, and the Rx subscriptions they create are collected in compositeDisposable, which
 * onDestroyView disposes.
 */
package com.braberel.manager.ui.parameter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.bean.ParameterPatrolInfoBean;
import com.braberel.manager.ui.parameter.utils.FacilityDeviceOfflineHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.view.RikimaruTextView;
import com.braberel.manager.widget.LoadView;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.ParameterBean_Table;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import retrofit2.Call;

//巡检信息
public class ParameterFragmentTab2 extends BaseFragment {

    @BindView(R.id.tv_patrol_cycle)
    RikimaruTextView tvPatrolCycle;
    @BindView(R.id.tv_patro_date)
    RikimaruTextView tvPatroDate;
    @BindView(R.id.tv_patrol_content)
    RikimaruTextView tvPatrolContent;
    @BindView(R.id.tv_panel_content)
    RikimaruTextView tvPanelContent;
    @BindView(R.id.ll_ptrol)
    LinearLayout llPtrol;

    /**
     * Starts as the bean from the arguments; the offline path overwrites it with the row read from
     * the database.
     */
    private ParameterBean pb;
    private LoadView loadView;
    /**
     * Recreated on every onCreateView and disposed in onDestroyView, so a database result cannot
     * be delivered after its view has been torn down.
     */
    private CompositeDisposable compositeDisposable;
    private FacilityDeviceOfflineHelper offlineHelper;

    /**
     * Kept across view recreation, so the layout is inflated once and reused.
     */
    View rootView;

    /**
     * The bean is stored under "parameterBean", the same key onCreate reads back; both must match.
     */
    public static ParameterFragmentTab2 newInstance(ParameterBean pb) {
        ParameterFragmentTab2 fragmentTab1 = new ParameterFragmentTab2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("parameterBean", pb);
        fragmentTab1.setArguments(bundle);
        return fragmentTab1;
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
        // The layout is inflated with a null parent, so the container attaches it when
        // onCreateView returns.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_parameter_tab2, null);
        }
        // A reused root may still be attached to the container of an earlier view; Android refuses
        // to add a child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding must happen before initView, because initView and getPatrolView use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        compositeDisposable = new CompositeDisposable();

        offlineHelper = FacilityDeviceOfflineHelper.getInstance(mContext);

        initView();
        return rootView;
    }

    protected void initView() {
        loadView = LoadView.create(rootView);
        loadView.setPic(R.drawable.none);
        // Retry runs the whole initData again, so the network check is repeated on each reload.
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                initData();
            }
        });
        initData();
    }

    private void initData() {
        loadView.onLoad();
        if (!checkNetwork()) {
            // Offline with no local database, there is nothing to show, so only the empty state
            // appears.
            if (!offlineHelper.isDbExists()) {
                loadView.onNoDate("无网络连接", R.drawable.none);
            } else {
                offlineHelper.reopenDatabase();

                // subscribeOn runs the query on the IO scheduler and observeOn delivers the result
                // on the main thread, so LoadView and the text views are only touched on the UI
                // thread.
                Disposable disposable = Observable
                        .fromCallable(new Callable<ParameterBean>() {
                            @Override
                            public ParameterBean call() throws Exception {
                                // The query matches on the device ID of the current pb. In RxJava
                                // 2 a null result from fromCallable arrives as an error, so a
                                // device with no row ends in the error consumer.
                                return SQLite.select().from(ParameterBean.class).where(ParameterBean_Table.deviceID.eq(pb.getDeviceID())).querySingle();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<ParameterBean>() {
                            @Override
                            public void accept(ParameterBean parameterBean) throws Exception {
                                pb = parameterBean;
                                if (pb == null) {
                                    loadView.onNoDate("数据已变更,请联网后再查询", R.drawable.none);
                                } else {
                                    loadView.onloadFinish();
                                    // The row holds patrol info as a JSON string, which is parsed
                                    // into the same bean type that the network call returns.
                                    ParameterPatrolInfoBean patrolBean = new Gson().fromJson(pb.getPatrolInfo(), ParameterPatrolInfoBean.class);
                                    getPatrolView(patrolBean);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Every failure gets the same message: a failed query, or an
                                // exception thrown in the success consumer (RxJava routes that to
                                // onError).
                                loadView.onNoDate("数据已变更,请联网后再查询", R.drawable.none);
                            }
                        });
                compositeDisposable.add(disposable);
            }
        } else {
            loadFromNet();
        }
    }

    private void loadFromNet() {
        AdvancedRetrofitHelper.enqueue(
                this,
                RetrofitManager.createService(ParameterService.class).getDevicePatrol(pb.getDeviceID()),
                new SimpleRetrofitCallback<SimpleResp<ParameterPatrolInfoBean>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<ParameterPatrolInfoBean>> call) {
                        // A cancelled call returns without touching loadView.
                        if (call.isCanceled()) {
                            return;
                        }
                        loadView.onloadFinish();
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<ParameterPatrolInfoBean>> call, SimpleResp<ParameterPatrolInfoBean> entity) {
                        try {
                            // A response with no data shows the empty state instead of the patrol
                            // panel.
                            if (entity.getData() == null) {
                                loadView.onNoDate("该设备暂无巡检信息", R.drawable.none);
                            } else {
                                ParameterPatrolInfoBean patrolBean = entity.getData();
                                getPatrolView(patrolBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<ParameterPatrolInfoBean>> call, String errorCode, String msg) {
                        // Errors only raise a toast. The loading state is cleared separately in
                        // onEnd.
                        CustomToast.makeNetErrorToast(mContext, msg, "数据加载失败");
                    }
                }
        );
    }

    /**
     * Each of the four fields shows "暂无" when its value is null or empty: a cycle of "" displays
     * "暂无", while a non-empty cycle is shown unchanged. If the bean is null (Gson returns null for
     * null JSON), the exception is caught and printed, and the panel stays visible with its
     * earlier text.
     */
    private void getPatrolView(ParameterPatrolInfoBean patrolInfoBean) {
        try {
            llPtrol.setVisibility(View.VISIBLE);
            tvPatrolCycle.setRikimaruText(TextUtils.isEmpty(patrolInfoBean.getPatrolCycle()) ? "暂无" : patrolInfoBean.getPatrolCycle());
            tvPatroDate.setRikimaruText(TextUtils.isEmpty(patrolInfoBean.getPatrolDate()) ? "暂无" : patrolInfoBean.getPatrolDate());
            tvPatrolContent.setRikimaruText(TextUtils.isEmpty(patrolInfoBean.getPatrolContentToStr()) ? "暂无" : patrolInfoBean.getPatrolContentToStr());
            tvPanelContent.setRikimaruText(TextUtils.isEmpty(patrolInfoBean.getPanelContentToStr()) ? "暂无" : patrolInfoBean.getPanelContentToStr());
            loadView.onloadFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The disposable is only disposed if it is not already disposed. The next onCreateView
        // creates a fresh one.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

}
