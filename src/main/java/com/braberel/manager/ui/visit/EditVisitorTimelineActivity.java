/*
 * startForResult passes the visitor id and current plate, and setContent reads both and finds the
 * three edit fields by id. refreshOnStart returns false, so nothing is fetched when the screen
 * opens. The bar's right button runs barRightOnclick, which checks both times, shows a wait dialog
 * and sends the update through RxJava. The dialog closes on any outcome; on success the screen
 * sets RESULT_OK and finishes.
 */
package com.braberel.manager.ui.visit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.visit.api.VisitorService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Corrects a visit's record: the car's plate and the times the visitor came in and went out
 * ("yyyy-MM-dd HH:mm:ss"; a time left empty stays as stored). RESULT_OK after a save.
 */
public class EditVisitorTimelineActivity extends BaseTitleLoadViewActivity {

    private static final String EXTRA_VISITOR_ID = "visitorId";
    private static final String EXTRA_PLATE_NUMBER = "plateNumber";

    private EditText plateNumberView;
    private EditText arriveAtView;
    private EditText leaveAtView;
    private String visitorId;

    public static void startForResult(Activity activity, String visitorId, String plateNumber, int requestCode) {
        Intent intent = new Intent(activity, EditVisitorTimelineActivity.class);
        intent.putExtra(EXTRA_VISITOR_ID, visitorId);
        intent.putExtra(EXTRA_PLATE_NUMBER, plateNumber);
        UIHelper.jumpForResult(activity, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.visitor_inquiry_activity_edit_timeline;
    }

    @Override
    protected String getTitleString() {
        return "编辑访客信息";
    }

    @Override
    public String getBarRightText() {
        return "保存";
    }

    @Override
    protected boolean refreshOnStart() {
        // The screen starts from the plate extra and empty time fields instead of loading stored
        // data.
        return false;
    }

    @Override
    protected void setContent() {
        visitorId = getIntent().getStringExtra(EXTRA_VISITOR_ID);
        plateNumberView = findViewById(R.id.et_plate_number);
        arriveAtView = findViewById(R.id.et_arrive_at);
        leaveAtView = findViewById(R.id.et_leave_at);
        // A missing plate extra is passed through StringUtils.newString before being shown.
        plateNumberView.setText(StringUtils.newString(getIntent().getStringExtra(EXTRA_PLATE_NUMBER)));
    }

    @Override
    protected void barRightOnclick() {
        String arriveAt = arriveAtView.getText().toString().trim();
        String leaveAt = leaveAtView.getText().toString().trim();
        // Both times are checked before any request. If either fails, a toast shows the expected
        // format and nothing is sent.
        if (!isTime(arriveAt) || !isTime(leaveAt)) {
            CustomToast.makeToast(mContext, "时间格式为 yyyy-MM-dd HH:mm:ss");
            return;
        }
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍候");
        // The plate is read and trimmed at save time and sent even when unchanged.
        RetrofitManager.createService(VisitorService.class)
                .updateVisitorTimeline(visitorId, plateNumberView.getText().toString().trim(), arriveAt, leaveAt)
                .compose(AdvancedRetrofitHelper.<BaseResp>rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        CustomToast.makeToast(mContext, "保存成功");
                        setResult(RESULT_OK);
                        // The screen closes only after a success, with RESULT_OK already set.
                        UIHelper.finish(EditVisitorTimelineActivity.this);
                    }
                }, new ErrorConsumer() {
                    // An error shows the server message and keeps the screen open for another try.
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    /**
     * Empty counts as valid, so a time can be left as stored. Otherwise only the shape is matched
     * and digits are not range-checked, so month 13 or hour 25 still passes. Values were trimmed
     * before this check.
     */
    private static boolean isTime(String value) {
        return TextUtils.isEmpty(value) || value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
    }
}
