/*
 * Screen where the user enters a handling result for the record named by the albumId extra and
 * submits it. The toolbar's right text calls setData. setData rejects empty input with a toast;
 * otherwise it shows a progress dialog and sends albumId and the text through
 * IllegalParkingService.addHandleResult. On success the screen returns RESULT_OK with isRefresh
 * set to true and finishes, and the dialog is closed in onEnd.
 */
package com.braberel.manager.ui.query;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.query.api.IllegalParkingService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

@ContentView(R.layout.handler_result_layout)
public class AddHandleResultActivity extends BaseActivity{
    @ViewInject(R.id.inpute_handler_result)
    private EditText inpute_handler_result;
    private String albumId;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before init and sent unchanged, so it is null if the caller omits the
        // extra.
        albumId = getIntent().getStringExtra("albumId");
        init();
    }

    private void init(){
        // The submit callbacks, the analytics call and the toasts all use mContext, so it must be
        // set before any of them run.
        mContext = this;
        // Injection fills inpute_handler_result, which setData reads, so it has to happen before
        // the submit button can be pressed.
        ViewUtils.inject(this);
        Toolbar tool =  Toolbar.create(this);
        tool.back();
        tool.setTitle(R.string.handler_result);
        tool.setRight("提交");
        tool.setRightImgVisiable(false);
        tool.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
        // Records an analytics event each time this screen is created.
        MobclickAgent.onEvent(mContext, "CarManage_AddOffenceResult");
    }

    private void setData(){
        final String result  = inpute_handler_result.getText().toString();
        // The text is not trimmed, so input made only of spaces passes this check and is
        // submitted.
        if(!TextUtils.isEmpty(result)){
            final Dialog dialog = DialogManager.showDialog(mContext, "提交中");
            AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(IllegalParkingService.class)
                    .addHandleResult(albumId, result), new SimpleRetrofitCallback<BaseResp>() {
                @Override
                public void onSuccess(Call<BaseResp> call, BaseResp response) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller can read isRefresh from the result extras to decide whether to
                    // reload its data.
                    bundle.putBoolean("isRefresh",true);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK,intent);
                    CustomToast.makeToast(mContext, "提交成功");
                    // The cast holds because mContext was set to this activity in init.
                    UIHelper.finish((Activity) mContext);
                }

                @Override
                public void onError(Call<BaseResp> call, String errCode, String errMsg) {
                    CustomToast.makeToast(mContext, "提交失败");
                }

                @Override
                public void onEnd(Call<BaseResp> call) {
                    // The dialog is dismissed here rather than in onSuccess or onError, so it is
                    // closed in one place.
                    DialogManager.dismiss(dialog);
                }
            });
        }else{
            CustomToast.makeToast(mContext, "内容不能为空");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen through UIHelper. false is returned for every key, and
        // super.onKeyDown is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            UIHelper.finish(this);
        }
        return false;

    }
}
