/*
 * Shows one device's parameter details and lets the user set its location and installation height.
 * When there is no network the fragment reads the device row passed in its arguments from the
 * local database; otherwise it fetches the base info from the server. Both paths end in
 * getBaseInfoView, which fills the contact line and tech text, builds one vertical section per
 * parameter group, and sends the height, longitude and latitude entries to the editable fields
 * instead. The latitude and longitude fields are shared by that fill step, the location callback
 * and the confirm handler, which sends them with the typed height.
 */
package com.braberel.manager.ui.parameter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.clockin.location.AMapLocationUtils;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.bean.ParameterBaseInfoBean;
import com.braberel.manager.ui.parameter.utils.FacilityDeviceOfflineHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DisplayUtil;
import com.braberel.manager.uitls.ToastUtils;
import com.braberel.manager.view.MessageDialog;
import com.braberel.manager.view.NewLineTextView;
import com.braberel.manager.view.RikimaruTextView;
import com.braberel.manager.widget.LoadView;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.ParameterBean_Table;
import com.wi.share.xiang.yuan.entity.body.EditParameterBody;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;

/**
 * Expects a ParameterBean in its arguments under "parameterBean", which newInstance supplies,
 * because every load and save dereferences pb.getDeviceID().
 */
public class ParameterFragmentTab1 extends BaseFragment implements View.OnClickListener {

    /**
     * Root view kept across onCreateView calls, so the layout is inflated once and its entered
     * text survives when the fragment's view is recreated.
     */
    View v;
    LoadView loadView;
    @BindView(R.id.ll_parameter_base_info)
    LinearLayout llParameterBaseInfo;
    @BindView(R.id.tv_tech_detail)
    RikimaruTextView tvTechDetail;
    @BindView(R.id.ll_base_info)
    LinearLayout llBaseInfo;
    @BindView(R.id.tv_name_tel)
    NewLineTextView tvNameTel;
    @BindView(com.wishare.butlerforbaju.R.id.tv1)
    TextView tv1;
    @BindView(R.id.img_tel)
    ImageView imgTel;
    @BindView(R.id.tv_lat_lng_value)
    TextView tv_lat_lng_value;
    @BindView(R.id.tv_get_lat_lng)
    TextView tv_get_lat_lng;
    @BindView(R.id.edit_install_height)
    EditText edit_install_height;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Device record from the arguments; the offline path replaces it with whatever the database
     * query delivers.
     */
    private ParameterBean pb;
    /**
     * Progress dialog shared by the location request and the save request; each callback dismisses
     * it and sets the field to null, so a later callback skips the dismissal.
     */
    private Dialog dialog;
    private FacilityDeviceOfflineHelper offlineHelper;
    /**
     * Holds the offline query subscription; it is created in onCreateView and disposed in
     * onDestroyView.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Latitude and longitude as strings, set either from the server parameters or from a location
     * fix, and sent unchanged by the confirm handler.
     */
    private String latitude;
    private String longitude;

    /**
     * The bean is stored as a Serializable argument, so it comes back with the fragment's
     * arguments when the fragment is recreated.
     */
    public static ParameterFragmentTab1 newInstance(ParameterBean bean) {
        ParameterFragmentTab1 f = new ParameterFragmentTab1();
        Bundle args = new Bundle();
        args.putSerializable("parameterBean", bean);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments pb stays null, and the later device ID lookups depend on it.
        if (getArguments() != null) {
            pb = (ParameterBean) getArguments().getSerializable("parameterBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call; later calls reuse the cached view.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_parameter_tab1, null);
        }
        // A reused view may still be attached to the previous container, and returning a view that
        // already has a parent would fail when it is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        // Binding runs on every call so the annotated fields point at the views of v again.
        ButterKnife.bind(this, v);
        // A new composite is needed for each view because the previous one was disposed in
        // onDestroyView, and RxJava disposes anything added to a disposed composite right away.
        compositeDisposable = new CompositeDisposable();
        offlineHelper = FacilityDeviceOfflineHelper.getInstance(mContext);
        initView();
        return v;
    }

    protected void initView() {
        // The reload action runs the same choice between network and database again.
        loadView = LoadView.create(v);
        loadView.setPic(R.drawable.none);
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                initData();
            }
        });
        initData();
        initListener();
    }

    private void initData() {
        loadView.onLoad();
        // Offline with no cached database there is nothing to show; with one, the device row is
        // looked up by device ID.
        if (!checkNetwork()) {
            if (!offlineHelper.isDbExists()) {
                loadView.onNoDate("无网络连接", R.drawable.none);
            } else {
                offlineHelper.reopenDatabase();
                Disposable disposable = Observable.fromCallable(new Callable<ParameterBean>() {
                    @Override
                    public ParameterBean call() throws Exception {
                        // The query runs on an io thread and the result is delivered on the main
                        // thread, where the views are changed.
                        return SQLite.select().from(ParameterBean.class).
                                where(ParameterBean_Table.deviceID.eq(pb.getDeviceID())).querySingle();
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<ParameterBean>() {
                            @Override
                            public void accept(ParameterBean parameterBean) throws Exception {
                                // A null result and a query error both clear the built sections
                                // and show the same message about changed data.
                                pb = parameterBean;
                                if (pb == null) {
                                    loadView.onNoDate("数据已变更,请联网后再查询", R.drawable.none);
                                    llParameterBaseInfo.removeAllViews();
                                } else {
                                    loadView.onloadFinish();
                                    // The stored baseInfo column holds the JSON of a
                                    // ParameterBaseInfoBean; it is parsed here and then goes
                                    // through the same view-building step as the online data.
                                    ParameterBaseInfoBean baseInfoBean = new Gson().fromJson(pb.getBaseInfo(), ParameterBaseInfoBean.class);
                                    Log.d("print-->", "accept: " + pb.getBaseInfo());
                                    getBaseInfoView(pb, baseInfoBean);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                loadView.onNoDate("数据已变更,请联网后再查询", R.drawable.none);
                                llParameterBaseInfo.removeAllViews();
                            }
                        });
                compositeDisposable.add(disposable);
            }
        } else {
            loadFromNet();
        }
    }

    /**
     * Fetches the base info for pb's device. onEnd finishes the loading state unless the call was
     * cancelled, and an error shows the error state and a toast.
     */
    private void loadFromNet() {
        AdvancedRetrofitHelper.enqueue(
                this,
                RetrofitManager.createService(ParameterService.class).getDeviceBase(pb.getDeviceID()),
                new SimpleRetrofitCallback<SimpleResp<ParameterBaseInfoBean>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<ParameterBaseInfoBean>> call) {
                        if (!call.isCanceled()) {
                            loadView.onloadFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<ParameterBaseInfoBean>> call, SimpleResp<ParameterBaseInfoBean> entity) {
                        // An empty payload returns without touching the sections, so whatever was
                        // built before stays on screen.
                        if (entity.getData() == null) {
                            return;
                        }
                        ParameterBaseInfoBean baseInfoBean = entity.getData();

                        if (baseInfoBean != null) {
                            getBaseInfoView(pb, baseInfoBean);
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<ParameterBaseInfoBean>> call, String errorCode, String msg) {
                        loadView.onError();
                        CustomToast.makeNetErrorToast(mContext, msg, "数据加载失败");
                    }
                }
        );
    }

    /**
     * Layout params created anew for each section, so each section keeps its own bottom margin.
     */
    LinearLayout.LayoutParams lpTotal;

    /**
     * Rebuilds the info area from scratch: the contact line, the tech text and one vertical
     * LinearLayout per section group. An exception is printed and leaves the views as far as they
     * had got.
     */
    private void getBaseInfoView(ParameterBean pb, ParameterBaseInfoBean baseInfoBean) {
        try {
            llBaseInfo.setVisibility(View.VISIBLE);
            String latlng = "";
            llParameterBaseInfo.removeAllViews();
            String text = "";
            text = (TextUtils.isEmpty(this.pb.getChargerName()) ? "--" : pb.getChargerName()) + "(" + (TextUtils.isEmpty(this.pb.getChargerMobile()) ? "--" : pb.getChargerMobile()) + ")";
            // Width left for the name and phone text is the window width minus the label, the
            // phone icon and a fixed 55dp. For example, a 1080px window, a 200px label, a 60px
            // icon and 55dp at density 3 (165px) leave 655px. Both view widths read 0 before
            // layout.
            float width = DisplayUtil.getWindowWidth(getActivity()) - tv1.getWidth() - DisplayUtil.dip2px(mContext, 55) - imgTel.getWidth();
            tvNameTel.setNewLineText(text, width);
            tvTechDetail.setRikimaruText(TextUtils.isEmpty(baseInfoBean.getTechParams()) ? "--" : baseInfoBean.getTechParams());
            // A null sections array gives size 0, so no sections are added.
            int size = baseInfoBean.getSectionParams() == null ? 0 : baseInfoBean.getSectionParams().length;
            if (baseInfoBean.getSectionParams() != null && (size > 0)) {
                for (int i = 0; i < size; i++) {
                    LinearLayout ll = new LinearLayout(mContext);
                    List<ParameterBaseInfoBean.BaseInfoBean> itemList = baseInfoBean.getSectionParams()[i];
                    if (itemList != null && itemList.size() > 0) {
                        for (ParameterBaseInfoBean.BaseInfoBean item : itemList) {
                            //过滤高度，经纬度
                            if ("高度".equals(item.paramsName) || "经度".equals(item.paramsName) || "纬度".equals(item.paramsName)) {

                                // Longitude starts the combined text and latitude is appended to
                                // it, so longitude "120.1" and latitude "30.2" show as
                                // "120.1\n30.2". The field is rewritten after each of the three
                                // matching items.
                                if ("经度".equals(item.paramsName)) {
                                    // An empty longitude adds no line break, so the field shows
                                    // the latitude alone.
                                    latlng = (CommonUtils.isEmpty(item.paramsValue) ? "" : item.paramsValue + "\n");
                                    longitude = item.paramsValue;
                                }
                                if("纬度".equals(item.paramsName)){
                                    latlng += item.paramsValue;
                                    latitude = item.paramsValue;
                                }
                                tv_lat_lng_value.setText(latlng);
                                // The height goes into the editable field, with the cursor placed
                                // at the end of the text.
                                if ("高度".equals(item.paramsName)) {
                                    edit_install_height.setText(item.paramsValue);
                                    if (!CommonUtils.isEmpty(item.paramsName)) {
                                        edit_install_height.setSelection(edit_install_height.getText().toString().length());
                                    }
                                }
                            } else {
                                // Every other parameter becomes a name and value row, with "--"
                                // shown for an empty value.
                                NormalTextRelativeLayout rl = new NormalTextRelativeLayout(mContext);
                                rl.setLeftText("" + item.paramsName);
                                rl.setRightText(TextUtils.isEmpty(item.paramsValue) ? "--" : item.paramsValue);
                                ll.addView(rl);
                            }
                        }
                    }
                    lpTotal = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every section but the last gets an 8dp bottom margin; with three sections,
                    // the first two are spaced apart and the third sits flush.
                    if (size > 1 && i < size - 1) {
                        lpTotal.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 8));
                    } else {
                        lpTotal.setMargins(0, 0, 0, 0);
                    }
                    ll.setOrientation(LinearLayout.VERTICAL);
                    llParameterBaseInfo.addView(ll, lpTotal);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clicks on the location and confirm buttons go through onClick(View); the watcher strips a
     * leading zero from the height.
     */
    private void initListener() {
        tv_get_lat_lng.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        edit_install_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String total = edit_install_height.getText().toString();
                // A leading zero followed by anything but a dot is dropped, so "05" becomes "5",
                // while "0.5" and a lone "0" stay as they are.
                if (total.startsWith("0") && total.length() >= 2) {
                    if (!".".equals(String.valueOf(total.charAt(1)))) {
                        total = total.substring(1, total.length());
                        // setText calls this watcher again, so "005" becomes "05" and then "5".
                        edit_install_height.setText(total);
                        edit_install_height.setSelection(total.length());
                    }
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending offline query from updating views after they are gone.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * The view binding wires this method to both the name text and the phone icon; each asks for
     * confirmation before calling pb's charger number.
     */
    @OnClick({R.id.tv_name_tel, R.id.img_tel})
    public void onClick() {
        DialogManager.sendCall(mContext, pb.getChargerMobile(), "确定拨打该电话?");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_lat_lng:
                requestLocationPermission();
                break;
            case R.id.tv_confirm:
                String latlng = tv_lat_lng_value.getText().toString();
                String installHeight = edit_install_height.getText().toString();
                // Nothing is sent only when both the shown location and the height are empty. The
                // body takes the latitude and longitude fields rather than the shown text; the
                // fill step and the location callback set both together.
                if (CommonUtils.isEmpty(latlng) && CommonUtils.isEmpty(installHeight)) {
                    return;
                }

                EditParameterBody editParameterBody = new EditParameterBody();
                editParameterBody.setDeviceId(pb.getDeviceID());
                editParameterBody.setAltitude(installHeight);
                editParameterBody.setLatitude(latitude);
                editParameterBody.setLongitude(longitude);

                // Whichever of onSuccess, onError or onEnd runs first dismisses the dialog, and
                // the null check skips the dismissal in the callbacks that follow.
                dialog = DialogManager.showDialogNew(mContext, "请稍后");
                AdvancedRetrofitHelper.enqueue(
                        this,
                        RetrofitManager.createService(ParameterService.class).getDeviceLatitude(editParameterBody),
                        new SimpleRetrofitCallback<SimpleResp<String>>() {
                            @Override
                            public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> resp) {
                                super.onSuccess(call, resp);
                                if (dialog != null) {
                                    DialogManager.dismiss(dialog);
                                    dialog = null;
                                }
                                ToastUtils.showTextToast(mContext, "保存成功");
                            }

                            @Override
                            public void onError(Call<SimpleResp<String>> call, String errorCode, String msg) {
                                super.onError(call, errorCode, msg);
                                if (dialog != null) {
                                    DialogManager.dismiss(dialog);
                                    dialog = null;
                                }
                            }

                            @Override
                            public void onEnd(Call<SimpleResp<String>> call) {
                                super.onEnd(call);
                                if (dialog != null) {
                                    DialogManager.dismiss(dialog);
                                    dialog = null;
                                }
                            }
                        }
                );
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the location permission group. When it is granted, a progress dialog is shown and a
     * location is requested; when it is denied, a dialog about turning on location is shown.
     */
    private void requestLocationPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        dialog = DialogManager.showDialogNew(mContext, "正在获取定位");
                        getLocation();
                    }
                })
                .onDenied(data -> MessageDialog.showOpenLocationDialog(mContext))
                .start();
    }

    private void getLocation() {
        AMapLocationUtils.getLocation(new AMapLocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(boolean isSuccess, double latitude, double longitude, String country, String province, String city, String district, String street, String address) {
                // The dialog opened by the permission step is closed on either outcome.
                if (dialog != null) {
                    DialogManager.dismiss(dialog);
                    dialog = null;
                }
                if (isSuccess) {
                    // Stored as strings for the save request and shown longitude first, in the
                    // same layout as the server data, so 30.25 and 120.16 display as
                    // "120.16\n30.25".
                    ParameterFragmentTab1.this.latitude = String.valueOf(latitude);
                    ParameterFragmentTab1.this.longitude = String.valueOf(longitude);
                    tv_lat_lng_value.setText(longitude + "\n" + latitude);
                } else {
                    ToastUtils.showTextToast(mContext, "获取定位失败");
                }
            }
        });
    }
}
