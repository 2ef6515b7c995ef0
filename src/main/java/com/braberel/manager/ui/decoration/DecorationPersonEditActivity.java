/*
 * Lets a user add or edit one decoration person, or delete one, then reports RESULT_OK to the
 * caller. The extras are read into fields when the title is built, and they decide which fragments
 * setContent adds. The button fragments call back into this activity, which validates through the
 * input fragment, uploads the three pictures and waits for all of them, merges their URLs with the
 * typed fields into one form map and posts it. A progress dialog covers the upload and the save,
 * and it is dismissed when the request ends or an upload fails.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.rxjava.UploadImageApiException;
import com.braberel.manager.rxjava.UploadImageHelper;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import retrofit2.Call;

/**
 * Adds or edits one person of a decoration: type "1" the scene charger, "2" the construction
 * company's charger, "3" a worker. The person's fields come from DecorationBasePersonInputFragment;
 * the buttons below it from the head-edit (types 1 and 2) or the staff add/edit fragments (type 3).
 */
public class DecorationPersonEditActivity extends BaseTitleLoadViewActivity implements
        DecorationDetailBuildersHeadEditFragment.OnHeadSave,
        DecorationDetailBuildersStuffAddFragment.OnStuffAddListener,
        DecorationDetailBuildersStuffEditFragment.OnStuffEditListener {

    private static final String PARAMS_ID = "PARAMS_ID";
    private static final String PARAMS_TYPE = "PARAMS_TYPE";
    private static final String PARAMS_DECORATION_ID = "PARAMS_DECORATION_ID";

    /**
     * Empty or null means a new person is being added; a value selects edit mode and is sent as id
     * when saving.
     */
    private String personId;
    private String type;
    private String decorationId;
    private DecorationBasePersonInputFragment personFragment;

    /**
     * The caller gets RESULT_OK under its request code after any successful save or delete.
     */
    public static void goForResult(Context context, String personId, String type, String decorationId, int requestCode) {
        Intent intent = new Intent(context, DecorationPersonEditActivity.class);
        intent.putExtra(PARAMS_ID, personId);
        intent.putExtra(PARAMS_TYPE, type);
        intent.putExtra(PARAMS_DECORATION_ID, decorationId);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_person_edit;
    }

    @Override
    protected boolean refreshOnStart() {
        return false;
    }

    @Override
    protected String getTitleString() {
        // The extras are read here into the fields that setContent, save and delete then use. Any
        // type other than "1" or "2" gets the worker title; for example, type "2" with no personId
        // gives "添加施工负责人".
        personId = getIntent().getStringExtra(PARAMS_ID);
        type = getIntent().getStringExtra(PARAMS_TYPE);
        decorationId = getIntent().getStringExtra(PARAMS_DECORATION_ID);
        String who = "1".equals(type) ? "现场负责人" : "2".equals(type) ? "施工负责人" : "施工人员";
        return (TextUtils.isEmpty(personId) ? "添加" : "编辑") + who;
    }

    @Override
    protected void setContent() {
        personFragment = DecorationBasePersonInputFragment.newInstance(personId, type);
        Fragment buttons;
        // Type "3" gets the staff add fragment for a new worker and the staff edit fragment for an
        // existing one; any other type gets the head-edit fragment, in COMMIT mode when adding and
        // in SAVE mode when editing.
        if ("3".equals(type)) {
            buttons = TextUtils.isEmpty(personId) ? DecorationDetailBuildersStuffAddFragment.newInstance()
                    : DecorationDetailBuildersStuffEditFragment.newInstance();
        } else {
            buttons = DecorationDetailBuildersHeadEditFragment.newInstance(TextUtils.isEmpty(personId)
                    ? DecorationDetailBuildersHeadEditFragment.COMMIT : DecorationDetailBuildersHeadEditFragment.SAVE);
        }
        // Both fragments go in one transaction, so the input fields and their buttons appear
        // together.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_decoration_person, personFragment)
                .add(R.id.fl_decoration_person_buttons, buttons)
                .commit();
    }

    @Override
    public void onHeadSave() {
        save(false);
    }

    @Override
    public void onHeadCommit() {
        save(false);
    }

    /**
     * The only callback that keeps the screen open after saving, so another worker can be entered.
     */
    @Override
    public void onStuffCommitAdd() {
        save(true);
    }

    @Override
    public void onStuffCommit() {
        save(false);
    }

    @Override
    public void onStuffEdit() {
        save(false);
    }

    /**
     * Asks for confirmation first; delete runs only from the dialog's 删除 button.
     */
    @Override
    public void onStuffDelete() {
        DialogManager.showBuider(mContext, null, "确定删除该施工人员？", null, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        }, "删除", true, true);
    }

    /** Uploads the pictures picked on this device (stored ones are kept as they are), then saves the person. */
    private void save(final boolean continueAdding) {
        // Nothing is uploaded or posted unless the input fragment accepts the data.
        if (!personFragment.checkDataOk()) {
            return;
        }
        final Dialog dialog = DialogManager.showProgressDialog(mContext, getString(R.string.saving_msg), false);
        // zip waits for all three uploads and passes their URLs in argument order: head, ID front,
        // ID back. If any upload fails, the error consumer below runs instead and nothing is
        // posted. The subscription is held in compositeDisposable.
        compositeDisposable.add(Observable.zip(upload(personFragment.path_head), upload(personFragment.path_positive),
                upload(personFragment.path_reverse), new Function3<String, String, String, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(String head, String front, String back) {
                        Map<String, String> params = new HashMap<>();
                        // The id is sent only when editing; a new person is posted without one.
                        if (!TextUtils.isEmpty(personId)) {
                            params.put("id", personId);
                        }
                        params.put("decorationId", StringUtils.newString(decorationId));
                        params.put("type", type);
                        params.put("name", Utils.getText(personFragment.etName));
                        params.put("mobile", Utils.getText(personFragment.etMobile));
                        params.put("identityCard", Utils.getText(personFragment.etIdCard));
                        params.put("headerImg", head);
                        // The two ID-card URLs are joined with a comma, front first; an empty side
                        // leaves its slot empty, e.g. "f.jpg" and "" give "f.jpg,".
                        params.put("identityCardImgs", front + "," + back);
                        return params;
                    }
                }).subscribe(new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> params) {
                commit(params, dialog, continueAdding);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // The only place that dismisses the dialog when an upload fails, since commit is
                // never reached.
                DialogManager.dismiss(dialog);
                // Only an UploadImageApiException's message is passed on; other failures pass null
                // along with "提交失败".
                CustomToast.makeNetErrorToast(mContext, e instanceof UploadImageApiException ? e.getMessage() : null, "提交失败");
            }
        }));
    }

    private Observable<String> upload(String path) {
        // Empty paths and http URLs are not uploaded but passed straight through, so an edit that
        // keeps a stored picture sends its URL again unchanged.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return Observable.just(StringUtils.newString(path));
        }
        // Uploads the single local file; the reply is a JSON array of URLs, and only the first is
        // kept.
        return UploadImageHelper.getInstance().upload(Collections.singletonList(path), "decoration")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String urls) {
                        List<String> list = TextUtils.isEmpty(urls) ? null : JSON.parseArray(urls, String.class);
                        // An empty reply or an empty array gives ""; e.g. ["u1","u2"] gives "u1".
                        return list == null || list.isEmpty() ? "" : list.get(0);
                    }
                });
    }

    private void commit(Map<String, String> params, final Dialog dialog, final boolean continueAdding) {
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).saveDecorationPerson(params),
                new SimpleRetrofitCallback<SimpleResp<String>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<String>> call) {
                        // The dialog from save is dismissed here, in onEnd, rather than in
                        // onSuccess or onError.
                        DialogManager.dismiss(dialog);
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> resp) {
                        CustomToast.makeToast(mContext, "提交成功");
                        // Set before the branch, so the caller sees RESULT_OK even if the user
                        // keeps adding and later leaves without saving again.
                        setResult(RESULT_OK);
                        if (continueAdding) {
                            // Clears the form for the next worker; the activity stays open.
                            personFragment.resetUI();
                        } else {
                            UIHelper.finish(DecorationPersonEditActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<String>> call, String errorCode, String msg) {
                        CustomToast.makeNetErrorToast(mContext, msg, "提交失败");
                    }
                });
    }

    private void delete() {
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "正在删除中", false);
        // Deletes the person named by personId; on success the caller gets RESULT_OK and the
        // screen closes.
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).deleteDecorationPerson(personId),
                new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<Boolean>> call) {
                        DialogManager.dismiss(dialog);
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> resp) {
                        CustomToast.makeToast(mContext, "删除成功");
                        setResult(RESULT_OK);
                        UIHelper.finish(DecorationPersonEditActivity.this);
                    }

                    @Override
                    public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String msg) {
                        CustomToast.makeNetErrorToast(mContext, msg, "删除失败");
                    }
                });
    }
}
