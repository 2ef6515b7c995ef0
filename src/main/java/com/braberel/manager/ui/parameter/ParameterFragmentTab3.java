/*
 * Shows a device's maintenance and care contract details in a tab, and handles two taps. The
 * device bean arrives through the fragment arguments. initData chooses a network fetch of the care
 * info by device ID, or, offline, a DBFlow lookup of the device row on an IO thread that takes the
 * care info from that row. Both paths store the result in careInfoBean and call getCareView.
 * onClick later reads careInfoBean and pb to dial the carer's number or open the latest
 * maintenance record. Rx subscriptions go into compositeDisposable, which onDestroyView disposes.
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
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.ui.maintain.MaintDetailActivity;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.utils.FacilityDeviceOfflineHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.view.RikimaruTextView;
import com.braberel.manager.widget.LoadView;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.ParameterBean_Table;
import com.wi.share.xiang.yuan.entity.ParameterCareInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import retrofit2.Call;

public class ParameterFragmentTab3 extends BaseFragment {

    @BindView(R.id.tv_charger_name_tel)
    RikimaruTextView tvChargerNameTel;
    @BindView(R.id.tv_company)
    RikimaruTextView tvCompany;
    @BindView(R.id.tv_starttime)
    RikimaruTextView tvStarttime;
    @BindView(R.id.tv_endtime)
    RikimaruTextView tvEndtime;
    @BindView(R.id.tv_cycletime)
    RikimaruTextView tvCycletime;
    @BindView(R.id.tv_planetime)
    RikimaruTextView tvPlanetime;
    @BindView(R.id.tv_last_time)
    RikimaruTextView tvLastTime;
    @BindView(R.id.ll_care)
    LinearLayout llCare;
    @BindView(R.id.nt_maint_type)
    RikimaruTextView ntMaintType;

    LoadView loadView;
    /**
     * Supplies the device ID for both loads, the carer name/phone text, the mobile number to dial
     * and the name passed to the detail screen. The offline path replaces it with the database
     * row.
     */
    ParameterBean pb;

    /**
     * Null until a load succeeds. It is shared by both load paths and by onClick.
     */
    private ParameterCareInfoBean careInfoBean;

    private CompositeDisposable compositeDisposable;
    private FacilityDeviceOfflineHelper offlineHelper;

    /**
     * Inflated once and reused when the view is recreated.
     */
    View rootView;

    public static ParameterFragmentTab3 newInstance(ParameterBean pb) {
        ParameterFragmentTab3 fragmentTab1 = new ParameterFragmentTab3();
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
        // A cached root still attached to an earlier container is detached first, because Android
        // refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_parameter_tab3, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding must happen before initView, since the load callbacks write to the bound views.
        ButterKnife.bind(this, rootView);
        compositeDisposable = new CompositeDisposable();

        offlineHelper = FacilityDeviceOfflineHelper.getInstance(mContext);

        initView();
        return rootView;
    }

    protected void initView() {
        loadView = LoadView.create(rootView);
        loadView.setPic(R.drawable.none);
        // Reload reruns initData, so the network check is repeated each time.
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
            loadFromDb();
        } else {
            loadFromNet();
        }
    }

    private void loadFromDb() {
        // Offline with no local database, only the empty state is shown.
        if (!offlineHelper.isDbExists()) {
            loadView.onNoDate("无网络连接", R.drawable.none);
        } else {
            offlineHelper.reopenDatabase();

            // The query runs on the IO scheduler and the result is handled on the main thread. In
            // RxJava 2, a missing row (null from the callable) arrives as an error.
            Disposable disposable = Observable
                    .fromCallable(new Callable<ParameterBean>() {
                        @Override
                        public ParameterBean call() throws Exception {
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
                                // Offline, the care info comes from the row itself with no
                                // separate parsing step, unlike the patrol tab.
                                careInfoBean = pb.getCareInfoBean();
                                getCareView();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed query and an exception in the success consumer both end
                            // here, with the same message.
                            loadView.onNoDate("数据已变更,请联网后再查询", R.drawable.none);
                        }
                    });
            compositeDisposable.add(disposable);
        }
    }

    private void loadFromNet() {
        AdvancedRetrofitHelper.enqueue(
                this,
                RetrofitManager.createService(ParameterService.class).getDeviceCareInfo(pb.getDeviceID()),
                new SimpleRetrofitCallback<SimpleResp<ParameterCareInfoBean>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<ParameterCareInfoBean>> call) {
                        // A cancelled call returns without touching loadView. Any other ending
                        // clears the loading state.
                        if (call.isCanceled()) {
                            return;
                        }
                        loadView.onloadFinish();
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<ParameterCareInfoBean>> call, SimpleResp<ParameterCareInfoBean> resp) {
                        try {
                            // Null data is stored as is, so getCareView then fills only the carer
                            // line.
                            careInfoBean = resp.getData();
                            getCareView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<ParameterCareInfoBean>> call, String errorCode, String msg) {
                        CustomToast.makeNetErrorToast(mContext, msg, "数据加载错误");
                    }
                }
        );
    }

    /**
     * The carer line is filled from pb before the null check, so it appears even when no care info
     * was loaded. Each other field goes through getNullStr.
     */
    private void getCareView() {
        try {
            llCare.setVisibility(View.VISIBLE);
            tvChargerNameTel.setRikimaruText(pb.getCareNameTel());

            if (careInfoBean == null) {
                // Returning here leaves the other fields showing their layout text.
                return;
            }

            tvLastTime.setRikimaruText(getNullStr(careInfoBean.getLatestMaintTime()));
            tvCompany.setRikimaruText(getNullStr(careInfoBean.getCompany()));
            tvStarttime.setRikimaruText(getNullStr(careInfoBean.getStartTime()));
            tvEndtime.setRikimaruText(getNullStr(careInfoBean.getEndTime()));
            tvCycletime.setRikimaruText(getNullStr(careInfoBean.getCycleTime()));
            tvPlanetime.setRikimaruText(getNullStr(careInfoBean.getPlaneTime()));
            ntMaintType.setRikimaruText(getNullStr(careInfoBean.getMaintType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null and "" both become "暂无"; any non-empty string, such as "abc", is returned unchanged.
     */
    private String getNullStr(String str) {
        return TextUtils.isEmpty(str) ? "暂无" : str;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Bound by the binding class. Tapping the carer line opens a call confirmation for pb's carer
     * mobile. Tapping the last-maintenance row opens the detail screen only when care info is
     * loaded and its latest maintenance ID is non-empty.
     */
    @OnClick({R.id.tv_charger_name_tel, R.id.rl_last_maintenance_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_charger_name_tel:
                DialogManager.sendCall(mContext, pb.getCarerMobile(), "确定拨打该电话?");
                break;
            case R.id.rl_last_maintenance_time:
                // Before any care info has loaded, this tap does nothing.
                if (careInfoBean == null) return;
                String maintID = careInfoBean.getLatestMaintID();
                if (!TextUtils.isEmpty(maintID)) {
                    MaintDetailActivity.go(mContext, pb.getName(), maintID);
                }

                break;
        }
    }

}
