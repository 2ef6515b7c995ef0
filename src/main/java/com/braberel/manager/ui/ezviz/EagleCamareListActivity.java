/*
 * Lists camera groups, optionally filtered by a keyword, and opens a player for a tapped camera.
 * load() fetches groups through EagleEyeService.getData and initialises EZOpenSDK when the
 * response has a key and token. It then gives the groups to a new EagleListAdapter, or shows an
 * empty or error state through LoadView. The search action, clearing the keyword and the reload
 * button all call load(). A tap logs an event, checks the network and asks for confirmation off
 * WIFI, then branches on the manufacturer code.
 */
package com.braberel.manager.ui.ezviz;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.ezviz.activity.EZRealPlayActivity;
import com.braberel.manager.ui.ezviz.adapter.EagleListAdapter;
import com.braberel.manager.ui.ezviz.api.EagleEyeService;
import com.braberel.manager.ui.ezviz.bean.EagleEyeCameraBean;
import com.braberel.manager.ui.ezviz.bean.EagleEyeDataBean;
import com.braberel.manager.ui.ezviz.bean.EagleEyeGroupBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DeviceUtil;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.cameralist_page)
public class EagleCamareListActivity extends BaseActivity implements EagleListAdapter.Listener {
    /**
     * Created in init, not injected like the annotated views below.
     */
    LoadView loadView;
    Toolbar toolbar;
    @ViewInject(R.id.camera_listview)
    ListView camera_listview;
    @ViewInject(R.id.input_keyword)
    EditText input_keyword;
    @ViewInject(R.id.clear_key)
    ImageView clear_key;
    /**
     * Created once in init. load, getNewHls and addEagleClick all reuse it.
     */
    private EagleEyeService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Must run before the listeners below, because it fills the annotated view fields they
        // use.
        ViewUtils.inject(this);
        mContext = this;
        loadView = LoadView.create(this);
        toolbar = Toolbar.create(this);
        toolbar.setTitle("鹰眼监控");
        toolbar.back();

        apiService = RetrofitManager.createService(EagleEyeService.class);
        // On first load the keyword is empty, so the whole list is requested.
        load();

        clear_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_keyword.setText("");
            }
        });
        input_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or a hardware Enter key-down. Both return true,
                // consuming the event even when nothing is loaded.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String change = Utils.getText(input_keyword);
                    closeKeyboard();
                    // An empty keyword does not reload here, because emptying the field already
                    // reloads through afterTextChanged.
                    if (!TextUtils.isEmpty(change)) {
                        load();
                    }
                    return true;
                }
                return false;
            }
        });
        input_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // Reloads the unfiltered list once the field becomes empty, whether by the clear
                // button or by deleting the last character.
                if (TextUtils.isEmpty(key)) {
                    load();
                }
            }
        });
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                load();
            }
        });
    }

    private void load() {
        loadView.onLoad();
        String keyword = Utils.getText(input_keyword);
        // The service receives null, not an empty string, when there is no keyword.
        if (TextUtils.isEmpty(keyword)) {
            keyword = null;
        }
        // Chain: unwrap the response, stop on null data, set up the SDK, take the group list, stop
        // on an empty list, then show it. Each stop sets the empty state itself, since the success
        // consumer never runs for it.
        apiService.getData(keyword)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .map(new Function<SimpleResp<EagleEyeDataBean>, EagleEyeDataBean>() {
                    @Override
                    public EagleEyeDataBean apply(SimpleResp<EagleEyeDataBean> eagleEyeDataBeanSimpleResp) throws Exception {
                        return eagleEyeDataBeanSimpleResp.getData();
                    }
                })
                .filter(new Predicate<EagleEyeDataBean>() {
                    @Override
                    public boolean test(EagleEyeDataBean eagleEyeDataBean) throws Exception {
                        if (eagleEyeDataBean == null) {
                            // Shows the empty state and ends the chain, so onloadFinish is not
                            // called for this case.
                            loadView.onNoDate("暂无鹰眼监控", R.drawable.none_yingyan);
                            return false;
                        }
                        return true;
                    }
                })
                .filter(new Predicate<EagleEyeDataBean>() {
                    @Override
                    public boolean test(EagleEyeDataBean eagleEyeDataBean) throws Exception {
                        String eagleEyetoken = eagleEyeDataBean.getEagleEyetoken();
                        String eagleEyeKey = eagleEyeDataBean.getEagleEyeKey();
                        // The SDK is set up only when both the key and the token are non-empty.
                        // The data passes on either way.
                        if (!TextUtils.isEmpty(eagleEyetoken) && !TextUtils.isEmpty(eagleEyeKey)) {
                            EZOpenSDK.initLib(getApplication(), eagleEyeKey);
                            EZOpenSDK.getInstance().setAccessToken(eagleEyetoken);
                        }
                        return true;
                    }
                })
                .map(new Function<EagleEyeDataBean, List<EagleEyeGroupBean>>() {
                    @Override
                    public List<EagleEyeGroupBean> apply(EagleEyeDataBean eagleEyeDataBean) throws Exception {
                        // A null list becomes an empty one, so the next filter shows the empty
                        // state for it.
                        return eagleEyeDataBean.getResultList() != null ? eagleEyeDataBean.getResultList() : new ArrayList<EagleEyeGroupBean>();
                    }
                })
                .filter(new Predicate<List<EagleEyeGroupBean>>() {
                    @Override
                    public boolean test(List<EagleEyeGroupBean> eagleEyeGroupBeans) throws Exception {
                        if (eagleEyeGroupBeans == null || eagleEyeGroupBeans.size() == 0) {
                            loadView.onNoDate("暂无鹰眼监控", R.drawable.none_yingyan);
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<List<EagleEyeGroupBean>>() {
                    @Override
                    public void accept(List<EagleEyeGroupBean> eagleEyeGroupBeans) throws Exception {
                        loadView.onloadFinish();
                        // Each load builds a new adapter and replaces the previous one on the list
                        // view.
                        EagleListAdapter adapter = new EagleListAdapter();
                        adapter.setListener(EagleCamareListActivity.this);
                        adapter.setContext(mContext).setT(eagleEyeGroupBeans);
                        camera_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        // Replaces the loading state with LoadView's error view, whose reload
                        // listener calls load() again.
                        loadView.onError();
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    @Override
    public void onCameraClick(final String groupId, final EagleEyeCameraBean cameraBean) {
        Map<String, String> map = new HashMap<>();
        map.put("eagleId", groupId);
        BuriedPointUtils.onEvent(mContext, "eaglemonitor_tapped", map);

        if (NetUtils.hasNetwork(this)) {
            //如果正在使用标准数据
            if (!"1".equals(DeviceUtil.getAPNType(this))) {
                DialogManager.showBuider(this, "您当前处于非WIFI网络，是否继续？", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEZRealPlayActivity(groupId, cameraBean);
                    }
                });
            } else {
                gotoEZRealPlayActivity(groupId, cameraBean);
            }
        } else {
            // With no network, a toast is shown and nothing is opened.
            CustomToast.netError(this);
        }
    }

    private void gotoEZRealPlayActivity(final String groupId, final EagleEyeCameraBean bean) {
        if (bean == null) {
            return;
        }
        String manufacturer = bean.getManufacturer();
        // Code "0" opens the EZ SDK player directly and records the click at once, even when
        // playHaikang only shows its error toast.
        if ("0".equals(manufacturer)) {//厂商  海康
            playHaikang(bean);
            addEagleClick(groupId);
        } else if ("2".equals(manufacturer)) {//厂商 盒子设备
            // Code "2" first sends "play" to the box device. Only a status "100" reply goes on to
            // fetch the HLS address; otherwise nothing happens.
            EagleUamaBoxHelper.turn(this, "play", bean.getCameraId(), new EagleUamaBoxHelper.UamaBoxTurnListener() {
                @Override
                public void onSuccess() {
                    getNewHls(groupId, bean);
                }
            });
        } else {
            // Every other code goes straight to fetching a fresh HLS address.
            getNewHls(groupId, bean);
        }
    }

    private void getNewHls(final String groupId, final EagleEyeCameraBean bean) {
        // The manufacturer string is sent as an integer, with 1 passed as toInteger's default
        // argument.
        apiService.getNewHls(bean.getCameraId(), CommonUtils.toInteger(bean.getManufacturer(), 1))
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .subscribe(new Consumer<SimpleResp<EagleEyeCameraBean>>() {
                    @Override
                    public void accept(SimpleResp<EagleEyeCameraBean> eagleEyeDataBeanSimpleResp) throws Exception {
                        // Missing data or an empty HLS address returns silently, with no player
                        // and no click record.
                        if (eagleEyeDataBeanSimpleResp.getData() == null) {
                            return;
                        }
                        if (CommonUtils.isEmpty(eagleEyeDataBeanSimpleResp.getData().getHls())) {
                            return;
                        }
                        // Stores the fresh address in the bean, so the player activity gets it
                        // through the bean extra.
                        bean.setHls(eagleEyeDataBeanSimpleResp.getData().getHls());
                        playDahua(bean);
                        addEagleClick(groupId);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    private void playDahua(EagleEyeCameraBean bean) {
        // Uses the bean overload so that finish in the player can send "stop" to box cameras.
        DahuaSurveillancePlayActivity.start(this, bean.getCameraName(), bean);
    }

    private void playHaikang(EagleEyeCameraBean bean) {
        // A camera with no name gets the error toast instead of the player.
        if (!TextUtils.isEmpty(bean.getCameraName())) {
            EZCameraInfo ezCameraInfo = new EZCameraInfo();
            ezCameraInfo.setCameraCover(bean.getPicUrl());
            ezCameraInfo.setCameraName(bean.getCameraName());
            // cameraNo, isShared, isEncrypt and status must each hold a decimal integer.
            // Integer.parseInt throws NumberFormatException otherwise.
            ezCameraInfo.setCameraNo(Integer.parseInt(bean.getCameraNo()));
            ezCameraInfo.setDeviceSerial(bean.getDeviceSerial());
            ezCameraInfo.setIsShared(Integer.parseInt(bean.getIsShared()));
            EZDeviceInfo eZDeviceInfo = new EZDeviceInfo();
            eZDeviceInfo.setIsEncrypt(Integer.parseInt(bean.getIsEncrypt()));
            eZDeviceInfo.setStatus(Integer.parseInt(bean.getStatus()));
            EZRealPlayActivity.start(mContext, ezCameraInfo, eZDeviceInfo, bean.getCameraId());
        } else {
            Toast.makeText(this, "鹰眼异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only after a player has been started, or after the code "0" branch.
     */
    private void addEagleClick(String eagleId) {
        // The result of this call, and any failure, is ignored.
        apiService.clickEvent(eagleId).compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .subscribe(resp -> {
                }, throwable -> {
                });
    }
}
