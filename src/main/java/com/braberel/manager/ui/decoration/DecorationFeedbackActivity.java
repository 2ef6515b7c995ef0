/*
 * Collects an inspection feedback for one decoration stage: a remark and at least one picked
 * picture, plus the identifiers passed in by the launching intent. Both buttons build the same
 * feedback bean from the form. "Commit now" uploads the compressed pictures, adds the returned
 * URLs to the bean's parameter map and posts it to the inspection endpoint, while "commit later"
 * stores the bean in the local database. Either path, when it succeeds, sets RESULT_OK and closes
 * the screen so the caller that used goForResult can react. Intent extras are copied into the
 * fields only when getTitleString runs, and the form reads them from there.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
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
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.NormalUploadLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;

public class DecorationFeedbackActivity extends BaseTitleLoadViewActivity{

    /**
     * Extra keys shared by goForResult, which writes them, and getIntentParams, which reads them
     * back; changing one side alone leaves the field null.
     */
    public static final String PARAMS_ID = "PARAMS_ID";
    public static final String PARAMS_STATE_TYPE = "PARAMS_STATE_TYPE";
    public static final String PARAMS_ADDRESS = "PARAMS_ADDRESS";
    public static final String PARAMS_LOG_ID = "PARAMS_LOG_ID";
    public static final String PARAMS_STAGE_ID = "PARAMS_STAGE_ID";
    public static final String PARAMS_DATE = "PARAMS_DATE";
    public static final String PARAMS_MODE = "PARAMS_MODE";
    public static final String PARAMS_STAGE_VALUE = "PARAMS_STAGE_VALUE";
    public static final String PARAMS_OWNER_NAME = "PARAMS_OWNER_NAME";


    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.nul_pic)
    NormalUploadLayout nulPic;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_commit_later)
    TextView tvCommitLater;
    /**
     * These empty-string defaults last only until getIntentParams runs, because getStringExtra
     * returns null for a missing extra and overwrites them.
     */
    private String params_address = "";
    private String params_id = "";
    private String params_type = "";
    private String params_log_id;
   private String params_stage_id;
   private String params_date;
   private String params_mode;
   private String params_stage_value;
   private String params_owner_name;

    /**
     * Starts the screen for a result under requestCode; every value travels as a String extra, so
     * the int logid is converted first.
     */
    public static void goForResult(Context context, String id, String type, int logid,String stageid,String params_stage_value ,String address,String params_date,String params_mode,String params_owner_name,int requestCode){
        Intent intent = new Intent(context,DecorationFeedbackActivity.class);
        intent.putExtra(PARAMS_ID,id);
        intent.putExtra(PARAMS_STATE_TYPE,type);
        intent.putExtra(PARAMS_ADDRESS,address);
        intent.putExtra(PARAMS_STAGE_ID,stageid);
        // For example, logid 42 is stored as "42", which getIntentParams can read with
        // getStringExtra; an int extra would read back as null there.
        intent.putExtra(PARAMS_LOG_ID,String.valueOf(logid));
        intent.putExtra(PARAMS_DATE,params_date);
        intent.putExtra(PARAMS_MODE,params_mode);

        intent.putExtra(PARAMS_STAGE_VALUE,params_stage_value);
        intent.putExtra(PARAMS_OWNER_NAME,params_owner_name);

        UIHelper.jumpForResult(context,intent,requestCode);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_feedback_actvity;
    }

    @Override
    protected void setContent() {

    }

    @Override
    protected String getTitleString() {
        // Title lookup is also where all intent extras are loaded, so the fields used by
        // fillFeedBackBean depend on this call having run.
        getIntentParams();
        return StringUtils.newString(params_address);
    }

    private void getIntentParams() {
        params_id = getIntent().getStringExtra(PARAMS_ID);
        params_type = getIntent().getStringExtra(PARAMS_STATE_TYPE);
        params_log_id = getIntent().getStringExtra(PARAMS_LOG_ID);
        params_stage_id = getIntent().getStringExtra(PARAMS_STAGE_ID);
        params_address = getIntent().getStringExtra(PARAMS_ADDRESS);
        params_date = getIntent().getStringExtra(PARAMS_DATE);
        params_mode = getIntent().getStringExtra(PARAMS_MODE);
        params_stage_value = getIntent().getStringExtra(PARAMS_STAGE_VALUE);
        params_owner_name = getIntent().getStringExtra(PARAMS_OWNER_NAME);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, so the upload layout only sees RESULT_OK
        // data from its picker.
        if(RESULT_OK!=resultCode){
            return;
        }
        nulPic.onActvityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_commit)
    public void onCommitNow(){
        commit(true);

    }

    @OnClick(R.id.tv_commit_later)
    public void onCommitLater(){
        commit(false);
    }

    private void commit(boolean isNow) {
        // No picture means no feedback: the user gets a toast, and neither the upload nor the
        // database save runs.
        if (ListUtils.isListEmpty(nulPic.getImagePaths())) {
            CustomToast.makeToast(mContext, "请上传图片");
            return;
        }

        DecorationFeedBackBean feedBackBean = fillFeedBackBean();

        if(isNow){
            // The bean holds its pictures as a JSON array of compressed file paths, so that text
            // is parsed back into a list for the uploader.
            List<String> urls = JSON.parseArray(feedBackBean.getImage(), String.class);
            upload(urls, feedBackBean.fillParams());
        }else{
            try {
                // A local save counts as success: the caller gets RESULT_OK and the screen closes,
                // though nothing has reached the server yet.
                LMmanagerApplicaotion.dbUtils.save(feedBackBean);
                CustomToast.makeDataCommitToast(mContext, "装修管理", true);
                setResult(RESULT_OK);
                UIHelper.finish(this);
            } catch (DbException e) {
                e.printStackTrace();
                CustomToast.makeDataCommitToast(mContext, "装修管理", false);
            }
        }
    }

    /**
     * Two-stage submit: the progress dialog created here goes to the image listener and then to
     * uploadForm, which dismisses it when the form request ends.
     */
    private void upload(List<String> urls, final Map<String, Object> stringObjectMap) {
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        LMImageUploader.upload(urls, "community", new UploadImageListener(dialog) {
            @Override
            public void onSuccess(String urls) {
                // 上传完成
                stringObjectMap.put("imageUrls", urls);
                // The uploaded URLs are added under imageUrls in the map built by fillParams, and
                // only then is the form posted.
                uploadForm(stringObjectMap, dialog);
            }
        });

    }

    private void uploadForm(Map<String, Object> stringObjectMap, final Dialog dialog) {
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).inspection(stringObjectMap),
                new SimpleRetrofitCallback<BaseResp>() {
                    @Override
                    public void onEnd(Call<BaseResp> call) {
                        // A cancelled call skips the dismiss, so only calls that ran to the end
                        // close the dialog here.
                        if(!call.isCanceled()){
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Call<BaseResp> call, BaseResp response) {
                        CustomToast.makeToast(mContext, "提交成功");
                        setResult(RESULT_OK);
                        UIHelper.finish(DecorationFeedbackActivity.this);

                    }

                    @Override
                    public void onError(Call<BaseResp> call, String loadState, String message) {
                        // A failed post sets no result and leaves the screen open; the next tap
                        // uploads the pictures again before posting.
                        CustomToast.makeNetErrorToast(mContext, message, "提交失败");
                    }
                });

    }

    /**
     * Builds the record from the form and the intent fields; both timestamps get the current time,
     * and a blank remark is replaced by the default inspection remark string.
     */
    private DecorationFeedBackBean fillFeedBackBean() {
        DecorationFeedBackBean feedBackBean = new DecorationFeedBackBean();
        feedBackBean.setDecorationId(params_id);
        feedBackBean.setIntime(AndroidUtils.getCurrentTime());
        feedBackBean.setCompleteTime(AndroidUtils.getCurrentTime());
        String remark = Utils.getText(etRemark);
        feedBackBean.setContent(TextUtils.isEmpty(remark) ? getString(R.string.inspect_default_remark) : remark);
        feedBackBean.setLogId(params_log_id);
        feedBackBean.setType(params_type);
        feedBackBean.setDecorationStageId(params_stage_id);
        feedBackBean.setInspectDate(params_date);
        feedBackBean.setInspectMode(params_mode);
        feedBackBean.setInspectType("3");
        feedBackBean.setDecoration(true);
        feedBackBean.setDecorationStageValues(StringUtils.newString(params_stage_value));
        List<String> localImages=new ArrayList<>();
        // Each picked picture is compressed into a new file; a path whose compression returns null
        // is skipped, so three picks with one failure give a two-element list.
        for(String path:nulPic.getImagePaths()){
            File file= ImageCompressFactory.getNewFile(this,path);
            if(file!=null){
                localImages.add(file.getPath());
            }
        }
        // Kept as JSON text so the same bean can be saved to the database or parsed back by
        // commit.
        feedBackBean.setImage(JSON.toJSONString(localImages));

        feedBackBean.setAddress(StringUtils.newString(params_address));
        feedBackBean.setOwnerName(StringUtils.newString(params_owner_name));
        return feedBackBean;
    }
}
