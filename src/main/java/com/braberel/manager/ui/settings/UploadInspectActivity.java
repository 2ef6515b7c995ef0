/*
 * Shows a saved inspection record passed in as a parcelable "data" extra and lets the user delete
 * it locally or submit it to the server, handing the "position" extra back as the activity result.
 * The extras are read when the base class asks for the title through getTitleString, and
 * setContent fills the rows from that record. commit takes one of two routes. Decoration records
 * upload their photos and then post a form through DecorationService, while other records go
 * through InspectionFeedbackHelper. Both routes delete the local record and finish with RESULT_OK
 * on success.
 */
package com.braberel.manager.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.rxjava.UploadImageListener;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.inspection.utils.InspectionFeedbackHelper;
import com.braberel.manager.ui.inspection.utils.InspectionHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.view.ImageViewPage;
import com.braberel.manager.view.NormalTextItemLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

public class UploadInspectActivity extends BaseTitleLoadViewActivity {
    @BindView(R.id.nt_type)
    NormalTextItemLayout ntType;
    @BindView(R.id.nt_address)
    NormalTextItemLayout ntAddress;
    @BindView(R.id.nt_name)
    NormalTextItemLayout ntName;
    @BindView(R.id.nt_date)
    NormalTextItemLayout ntDate;
    @BindView(R.id.nt_mode)
    NormalTextItemLayout ntMode;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.img_view_page)
    ImageViewPage imgViewPage;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.line_name)
    View lineName;

    /**
     * The record being shown; it is set only in getIntentParams and stays null until that runs.
     */
    private DecorationFeedBackBean data;
    private InspectionFeedbackHelper feedbackHelper;
    /**
     * Row position from the caller, -1 when it is absent; setResult() echoes it back as "result".
     */
    private int position;

    /**
     * Starts this screen for a result, packing the row position and the record under the keys that
     * getIntentParams reads back.
     */
    public static void goForResult(Context context, int position, DecorationFeedBackBean checkSuccessEntity, int requestCode) {
        Intent intent = new Intent(context, UploadInspectActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("data", checkSuccessEntity);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_inspect;
    }

    @Override
    protected void setContent() {
        // The helper is created before the null check, so it exists even when there is no record
        // to show.
        feedbackHelper = new InspectionFeedbackHelper(this);
        // data is assigned only through getTitleString; if that has not run, or the extra is
        // missing, the method returns here and the views stay empty.
        if (data == null) {
            return;
        }
        ntType.setrText(ValueConstant.InspectType.getTypeValue(StringUtils.newString(data.getInspectType())));
        ntAddress.setrText(StringUtils.newString(data.getAddress()));
        // Inspect type "3" marks a decoration inspection. Only then are the owner name row, its
        // divider and the decoration stage line of the remark shown.
        boolean isDecorationInspect = "3".equals(StringUtils.newString(data.getInspectType()));
        ntName.setVisibility(isDecorationInspect ? View.VISIBLE : View.GONE);
        lineName.setVisibility(isDecorationInspect ? View.VISIBLE : View.GONE);
        ntName.setrText(StringUtils.newString(data.getOwnerName()));
        // The inspection date is shown as month and day only, through an MM-dd pattern.
        ntDate.setrText(DateUtils.formatDateTimeValue(StringUtils.newString(data.getInspectDate()), new SimpleDateFormat("MM-dd", Locale.CHINA)));
        ntMode.setrText(ValueConstant.InspectMode.getModeValue(StringUtils.newString(data.getInspectMode())));
        tvCreateTime.setText(StringUtils.newString(data.getIntime()));
        // The image field holds a JSON array of path strings. When parsing gives no paths the
        // pager is hidden; otherwise the paths are copied into an ArrayList for it.
        List<String> imgPaths = JSON.parseArray(data.getImage(), String.class);
        if (ListUtils.isListEmpty(imgPaths)) {
            imgViewPage.setVisibility(View.GONE);
        } else {
            imgViewPage.setVisibility(View.VISIBLE);
            ArrayList<String> paths = new ArrayList<>();
            paths.addAll(imgPaths);
            imgViewPage.setImgUrls(paths);
        }
        StringBuilder sbRemark = new StringBuilder();
        if (isDecorationInspect && !TextUtils.isEmpty(data.getDecorationStageValues())) {
            sbRemark.append(String.format(Locale.CHINA, "装修阶段：%s\n", data.getDecorationStageValues()));
        }
        // With no content text a fixed completion message is used, so the remark is never blank. A
        // decoration record with stage values therefore shows the stage line followed by that
        // message.
        sbRemark.append(TextUtils.isEmpty(data.getContent()) ? "已完成巡查" : data.getContent());
        tvRemark.setText(sbRemark.toString());
    }

    private void getIntentParams(){
        position = getIntent().getIntExtra("position", -1);
        data = getIntent().getParcelableExtra("data");
    }

    @Override
    protected String getTitleString() {
        // The extras are read here so that data and position are ready before setContent uses
        // them.
        getIntentParams();
        return "巡查管理";
    }

    @Override
    public String getBarRightText() {
        return "删除";
    }

    /**
     * A confirmed delete removes the local record and finishes with RESULT_OK. If the database
     * delete throws, only the stack trace is printed and the screen stays open without a result.
     */
    @Override
    protected void barRightOnclick() {
        DialogManager.showBuider(this, "确定删除?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LMmanagerApplicaotion.dbUtils.delete(data);
                    CustomToast.makeToast(mContext, "删除成功");
                    setResult();
                    UIHelper.finish(UploadInspectActivity.this);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }, "确定");
    }

    /**
     * Nothing is sent when the record has no image JSON. The progress dialog is handed to
     * whichever route runs and is closed there.
     */
    @OnClick(R.id.tv_commit)
    public void commit() {
        if (TextUtils.isEmpty(data.getImage())) {
            return;
        }
        final Dialog dialog = DialogManager.showProgressDialog(mContext, null);
        // Decoration records upload the parsed image paths first; the returned URL string is added
        // to the record's fillParams map before the form is posted.
        if (data.isDecoration()) {
            List<String> imagePaths = JSON.parseArray(data.getImage(), String.class);
            LMImageUploader.upload(imagePaths, "community", new UploadImageListener(dialog) {
                @Override
                public void onSuccess(String imageUrls) {
                    Map<String, Object> params = data.fillParams();
                    params.put("imageUrls", imageUrls);
                    uploadForm(params, dialog);
                }
            });
        } else {
            feedbackHelper.submitFeedback(data, new InspectionFeedbackHelper.FeedbackListener() {
                @Override
                public void onSuccess() {
                    CustomToast.makeToast(mContext, "上传成功");
                    // The item is marked as inspected by its log id and completion time before the
                    // local copy is deleted.
                    InspectionHelper.setItemInspected(data.getLogId(), data.getCompleteTime());
                    try {
                        LMmanagerApplicaotion.dbUtils.delete(data);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    setResult();
                    UIHelper.finish(UploadInspectActivity.this);
                }

                @Override
                public void onError(String errorCode, String message) {
                    CustomToast.makeNetErrorToast(mContext, message);
                }

                // An intercepted response needs no handling here; onEnd still closes the dialog.
                @Override
                public void onIntercepted(BaseResp resp) {
                }

                @Override
                public void onEnd() {
                    DialogManager.dismiss(dialog);
                }
            });
        }
    }

    /**
     * Posts the decoration inspection form. The dialog is left open when the call was canceled. On
     * success the local record is removed, and the finally block sets the result and finishes the
     * screen even if that delete throws.
     */
    private void uploadForm(Map<String, Object> params, final Dialog dialog) {
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).inspection(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onEnd(Call<BaseResp> call) {
                if (!call.isCanceled()) {
                    dialog.dismiss();
                }
            }
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp response) {
                CustomToast.makeToast(mContext, "上传成功");
                try {
                    LMmanagerApplicaotion.dbUtils.delete(data);
                } catch (DbException e) {
                    e.printStackTrace();
                } finally {
                    setResult();
                    UIHelper.finish(UploadInspectActivity.this);
                }
            }

            @Override
            public void onError(Call<BaseResp> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });
    }

    /**
     * Sets RESULT_OK with position as the "result" extra; both successful submit routes and the
     * confirmed delete call it before finishing.
     */
    private void setResult(){
        Intent intent = new Intent();
        intent.putExtra("result", position);
        setResult(RESULT_OK, intent);
    }
}
