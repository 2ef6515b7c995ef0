/*
 * Runs a two-step form that records a building's decoration base information and submits it. The
 * info fragment and the scene-charger fragment share one container, and the activity switches
 * between them by hiding one and showing the other. On submit, each fragment writes its fields
 * into a save bean, and the bean is flattened into a parameter map. Three image uploads are then
 * zipped together, their returned URLs are merged into that map, and the map is posted to the save
 * service. The response either opens the existing decoration's details or offers to go on and
 * complete them.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.BuildChooseBean;
import com.braberel.manager.model.bean.DecorationBaseInputBean;
import com.braberel.manager.model.bean.DecorationSaveBaseInfoBean;
import com.braberel.manager.rxjava.UploadImageApiException;
import com.braberel.manager.rxjava.UploadImageHelper;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Implements both fragments' listener interfaces, so the info fragment's next button and the
 * charger fragment's buttons call back into this activity.
 */
public class DecorationBaseInputActivity extends BaseTitleLoadViewActivity implements
        DecorationBaseInputInfoFragment.OnBaseInfoInputListener, DecorationBaseInputSceneChargerInfoFragment.OnButtonClickListener {
    /**
     * Intent extra key: go stores the BuildChooseBean under it, and setContent reads it back.
     */
    private static final String ARG_USER = "user";

    /**
     * switchContent compares animStyle with this value, and any other value selects the reverse
     * animation pair; onBackToBaseInfo passes 1.
     */
    private final int ANIM_GO = 2;

    private DecorationBaseInputInfoFragment infoFragment;
    private DecorationBaseInputSceneChargerInfoFragment chargerInfoFragment;

    /**
     * Read from the intent in setContent; it supplies the address and user shown on the first
     * page, and it seeds the save bean in commit.
     */
    private BuildChooseBean buildChooseBean;
    /**
     * Created on the first submit and reused by later ones; it is dismissed on upload failure or
     * when the save request ends.
     */
    private Dialog progressDialog;

    /**
     * The bean travels as a serializable extra, and setContent casts it straight back, so callers
     * must pass a non-null bean.
     */
    public static void go(Context context, BuildChooseBean user) {
        Intent intent = new Intent(context, DecorationBaseInputActivity.class);
        intent.putExtra(ARG_USER, user);
        UIHelper.jump(context, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_base_input;
    }

    @Override
    protected void setContent() {
        // A missing extra yields null here, and the next line then throws when it reads the
        // address.
        buildChooseBean = (BuildChooseBean) getIntent().getSerializableExtra(ARG_USER);
        infoFragment = DecorationBaseInputInfoFragment.newInstance(buildChooseBean.getAddress(), buildChooseBean.getUserName(), buildChooseBean.getUserMobile());
        // The charger fragment is created now but only added to the container on the first
        // inputNext, through switchContent.
        chargerInfoFragment = DecorationBaseInputSceneChargerInfoFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_decoration_base_input, infoFragment).commit();
    }

    @Override
    protected boolean barLeftBack() {
        return false;
    }

    @Override
    protected void barLeftOnClick() {
        backShow();
    }

    /**
     * Does not call super, so system back only leaves through the confirmation dialog in backShow.
     */
    @Override
    public void onBackPressed() {
        backShow();
    }

    /**
     * The single click listener given to the dialog finishes the activity, so entered data is
     * dropped only after the user confirms.
     */
    private void backShow() {
        DialogManager.showBuider(mContext, null, getString(R.string.return_msg), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.finish(DecorationBaseInputActivity.this);
            }
        });
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected String getTitleString() {
        return "装修基础资料录入";
    }

    /**
     * Called by the info fragment after its fee check passes; it hides the keyboard and slides the
     * charger fragment in.
     */
    @Override
    public void inputNext() {
        BuriedPointUtils.onEvent("decorate_material_input");
        MobclickAgent.onEvent(mContext, "DecorationManager_InputNext");
        closeKeyboard();
        switchContent(infoFragment, chargerInfoFragment, ANIM_GO);
    }

    @Override
    public void onBackToBaseInfo() {
        MobclickAgent.onEvent(mContext, "DecorationManager_BackLast");
        closeKeyboard();
        // Any value other than ANIM_GO makes switchContent use the right_out/right_in animations.
        int ANIM_RETURN = 1;
        switchContent(chargerInfoFragment, infoFragment, ANIM_RETURN);
    }

    /**
     * Called by the charger fragment. Images are uploaded first, and the save request in
     * commit(HashMap) is sent only after all three uploads succeed.
     */
    @Override
    public void commit() {
        MobclickAgent.onEvent(mContext, "DecorationManager_InputSubmit");
        final DecorationSaveBaseInfoBean bean = new DecorationSaveBaseInfoBean(buildChooseBean);
        final HashMap<String, String> paramsMap = new HashMap<>();
        // Must run before the uploads are built, because the image paths are read from the bean
        // that the fragments fill here.
        fillParams(bean, paramsMap);
        Observable<String> identityFrontObservable = UploadImageHelper.getInstance()
                .upload(Collections.singletonList(bean.getIdentityCardFrontImg()), "decoration");
        Observable<String> identityBackObservable = UploadImageHelper.getInstance()
                .upload(Collections.singletonList(bean.getIdentityCardBackImg()), "decoration");
        Observable<String> headObservable = UploadImageHelper.getInstance()
                .upload(Collections.singletonList(StringUtils.newString(bean.getSceneChargerHeaderImg())), "decoration");
        // zip emits once, when every upload has produced a URL; the map from Observable.just is
        // the same instance filled above. An error from any upload goes to onError, and no save
        // request is made.
        Observable.zip(identityFrontObservable, identityBackObservable, headObservable, Observable.just(paramsMap),
                new Function4<String, String, String, HashMap<String, String>, HashMap<String, String>>() {
                    @Override
                    public HashMap<String, String> apply(String frontUrl, String backUrl, String headUrl, HashMap<String, String> paramsMap) throws Exception {
                        // An empty URL leaves whatever fillParams stored under that key untouched,
                        // rather than overwriting it with an empty value.
                        if (!TextUtils.isEmpty(frontUrl)) {
                            paramsMap.put("identityCardFrontImg", frontUrl);
                        }
                        if (!TextUtils.isEmpty(backUrl)) {
                            paramsMap.put("identityCardBackImg", backUrl);
                        }
                        if (!TextUtils.isEmpty(headUrl)) {
                            paramsMap.put("sceneChargerHeaderImg", headUrl);
                        }
                        return paramsMap;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (progressDialog == null) {
                            progressDialog = DialogManager.showProgressDialog(mContext, getString(R.string.saving_msg));
                        } else {
                            progressDialog.show();
                        }
                    }
                }).subscribe(new Observer<HashMap<String, String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription in compositeDisposable lets it be disposed together
                // with the others held there.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(HashMap<String, String> paramsMap) {
                commit(paramsMap);
            }

            @Override
            public void onError(Throwable e) {
                // An UploadImageApiException's own message is shown; for every other error the
                // text passed is null, with "提交失败" given as well.
                DialogManager.dismiss(progressDialog);
                e.printStackTrace();
                CustomToast.makeNetErrorToast(mContext, e instanceof UploadImageApiException ? e.getMessage() : null, "提交失败");
            }

            // Nothing to do here: the success path continues in onNext, and the dialog stays up
            // until the save request's onEnd.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts the merged map to saveBaseInfo through advanceEnqueue; the progress dialog from the
     * upload phase is closed in onEnd.
     */
    private void commit(HashMap<String, String> paramsMap) {
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).saveBaseInfo(paramsMap),
                new SimpleRetrofitCallback<SimpleResp<DecorationBaseInputBean>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<DecorationBaseInputBean>> call) {
                        DialogManager.dismiss(progressDialog);
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<DecorationBaseInputBean>> call, SimpleResp<DecorationBaseInputBean> resp) {
                        final DecorationBaseInputBean data = resp.getData();
                        // A response without data counts as a server error, and the user stays on
                        // the form.
                        if (data == null) {
                            CustomToast.serverError(mContext);
                            return;
                        }
                        // If the house is already being decorated, the save is refused, and the
                        // existing record opens in details with false.
                        if (data.isDecorating()) {
                            CustomToast.makeToast(mContext, "提交失败，该房号已在装修中");
                            DecorationDetailActivity.go(mContext, data.getId(), false);
                        } else {
                            CustomToast.makeToast(mContext, "提交成功");
                            // The listener placed before "暂不" only finishes the activity; the one
                            // before "去完善" also opens the new record's details with true.
                            DialogManager.showBuider(mContext, null, "提交成功，是否去补充完善装修的施工信息、施工人员和申请资料？",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UIHelper.finish(DecorationBaseInputActivity.this);
                                        }
                                    }, "暂不", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UIHelper.finish(DecorationBaseInputActivity.this);
                                            DecorationDetailActivity.go(mContext, data.getId(), true);
                                        }
                                    }, "去完善", true, true);
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<DecorationBaseInputBean>> call, String errorCode, String message) {
                        CustomToast.makeNetErrorToast(mContext, message);
                    }
                });
    }

    /**
     * Order matters: both fragments write into the bean first, and then the bean copies its fields
     * into the raw map.
     */
    private void fillParams(DecorationSaveBaseInfoBean bean, Map params) {
        infoFragment.fillParams(bean);
        chargerInfoFragment.fillParams(bean);
        bean.fillParams(params);
    }


    /**
     * Hiding instead of replacing keeps both fragments alive, so typed values survive switching
     * back and forth.
     */
    private void switchContent(Fragment from, Fragment to, int animStyle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animStyle == ANIM_GO) {
            transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out);
        } else {
            transaction.setCustomAnimations(R.anim.right_out, R.anim.right_in);
        }
        // Adding a fragment that is already added throws, so the first visit adds it and later
        // visits only show it.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.activity_decoration_base_input, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }

    /**
     * Every result is passed to the charger fragment's onActivityResult; the info fragment
     * receives none from here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chargerInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

}
