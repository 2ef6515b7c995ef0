/*
 * Shows one locally stored maintenance feedback record read-only and lets the user either delete
 * it or submit it to the server. The record arrives as a Serializable intent extra. Its JSON
 * payload is parsed once in init and then feeds both the display in initView and the request
 * parameters in upload. Submission runs in two stages: any image paths listed in the payload are
 * compressed and uploaded first, then the returned image URLs are added to the form before
 * submitFormData posts it. Both a confirmed delete and a successful submit remove the local
 * record, update the matching MaintBean status and return the caller's list position as the
 * "result" extra.
 */
package com.braberel.manager.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.ui.maintain.api.MaintService;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.ui.maintain.bean.MaintBean_Table;
import com.braberel.manager.ui.maintain.bean.MaintFedBackBean;
import com.braberel.manager.ui.maintain.bean.MaintTypeEnum;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ImageViewPage;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.widget.Toolbar;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MaintUploadActivity extends BaseActivity {

    @BindView(R.id.nt_name)
    NormalTextItemLayout ntName;
    @BindView(R.id.nt_serialnum)
    NormalTextItemLayout ntSerialnum;
    @BindView(R.id.nt_plandate)
    NormalTextItemLayout ntPlandate;
    @BindView(R.id.nt_maint_type)
    NormalTextItemLayout ntMaintType;
    @BindView(R.id.nt_start_time)
    NormalTextItemLayout ntStartTime;
    @BindView(R.id.nt_create_time)
    NormalTextItemLayout ntCreateTime;
    @BindView(R.id.show_memo_text)
    TextView showMemoText;
    @BindView(R.id.img_view_page)
    ImageViewPage imgViewPage;

    /**
     * Local database row received from the caller; it is deleted on delete and after a successful
     * submit.
     */
    private MaintFedBackBean maintFedBackBean;

    private MaintService apiService;

    /**
     * Parsed form of the record's JSON; it supplies the shown values, the maintID used for status
     * updates and the request parameters.
     */
    private MaintFedBackBean.MaintFedBackJsonBean maintFedBackJsonBean;

    private Gson gson;
    /**
     * List position passed in under "pos" (-1 if absent), echoed back unchanged in the result
     * intent.
     */
    private int pos;

    /**
     * Extra key shared by goForResult and init; both must use it for the record to be found.
     */
    private static String ARG_BEAN = "maintFedBackBean";

    /**
     * Starts this screen for a result with the record and its position; the caller receives
     * RESULT_OK with the position under "result" after a delete or a submit.
     */
    public static void goForResult(Context context, MaintFedBackBean maintFedBackBean, int position, int requestCode) {
        Intent i = new Intent(context, MaintUploadActivity.class);
        i.putExtra(ARG_BEAN, maintFedBackBean);
        i.putExtra("pos", position);
        UIHelper.jumpForResult(context, i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maint_upload);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The extra is cast directly, so the screen must be opened with a record under ARG_BEAN;
        // without one the next line has no record to read.
        maintFedBackBean = (MaintFedBackBean) getIntent().getSerializableExtra(ARG_BEAN);
        maintFedBackJsonBean = new Gson().fromJson(maintFedBackBean.getMaintFedBackJson(), MaintFedBackBean.MaintFedBackJsonBean.class);
        pos = getIntent().getIntExtra("pos", -1);
        Toolbar mToolbar = Toolbar.create(mContext);
        mToolbar.setTitle("设备维保");
        mToolbar.setRight("删除");
        // Deletion asks for confirmation first; only the dialog's confirm listener touches the
        // database.
        mToolbar.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showBuider(mContext, "确定删除？", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The local row is deleted first; if that throws DbException, the
                            // catch below closes the screen without setting a result or updating
                            // MaintBean.
                            LMmanagerApplicaotion.dbUtils.delete(maintFedBackBean);
                            CustomToast.makeToast(mContext, "删除成功");
                            // Sets maintStatus to 3 for the matching maintID; async() queues the
                            // update in the background, so this line does not wait for the write.
                            SQLite.update(MaintBean.class).set(MaintBean_Table.maintStatus.eq(3))
                                    .where(MaintBean_Table.maintID.eq(maintFedBackJsonBean.getMaintID()))
                                    .async()
                                    .execute();
                            // The result intent and finish are posted on the shared handler 400 ms
                            // later instead of running at once.
                            HandHelper.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent();
                                    i.putExtra("result", pos);
                                    setResult(RESULT_OK, i);
                                    UIHelper.finish(MaintUploadActivity.this);
                                }
                            }, 400);
                        } catch (DbException e) {
                            UIHelper.finish(MaintUploadActivity.this);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        mToolbar.back();
        apiService = RetrofitManager.createService(MaintService.class);
        gson = new Gson();
        initView();
    }

    private void initView() {
        ntName.setrText(maintFedBackJsonBean.getName());
        ntSerialnum.setrText(maintFedBackJsonBean.getSerialnum());
        ntPlandate.setrText(maintFedBackJsonBean.getPlanDate());
        // The stored maint type code is turned into display text by MaintTypeEnum.
        ntMaintType.setrText(MaintTypeEnum.getTypeValue(maintFedBackJsonBean.getMaintType()));
        ntStartTime.setrText(maintFedBackJsonBean.getStartTime());
        ntCreateTime.setrText(maintFedBackJsonBean.getTime());
        showMemoText.setText(maintFedBackJsonBean.getRemark());

       // The path field holds a JSON array; here it is parsed into a raw ArrayList for the image
       // pager, while upload parses the same field as List<String>.
       imgViewPage.setImgUrls(new Gson().fromJson(maintFedBackJsonBean.getPath(), ArrayList.class));
    }


    /**
     * Wired to the upload button by MaintUploadActivity_ViewBinding; any exception other than
     * JsonSyntaxException that escapes upload ends here and is only printed.
     */
    @OnClick(R.id.upload_btn)
    public void onClick() {
        try {
            upload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upload() throws Exception {
        // With no network, nothing is sent and no progress dialog is opened.
        if (!checkNetwork()) {
            CustomToast.netError(mContext);
            return;
        }
        // The dialog stays open across both asynchronous stages; it is closed by the image
        // upload's onError, by the JSON catch below, or by onEnd of the form request.
        final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");
        try {
            // The form fields are built before any image upload, so the upload callback only has
            // to add imageUrls.
            final Map<String, String> params = maintFedBackJsonBean.addMaintFedBackParams();
            String path = StringUtils.newString(maintFedBackJsonBean.getPath());
            List<String> urls = gson.fromJson(path,new TypeToken<List<String>>(){}.getType());
            // Example: a path of ["a.jpg","b.jpg"] gives two entries, which are compressed and
            // uploaded under "device"; the single imageUrls string from onSuccess is then put into
            // params. An empty list skips straight to submitFormData.
            if(!ListUtils.isListEmpty(urls)){
                LMImageUploader.compressAndUpload(this, urls, "device", new UploadListener() {
                    @Override
                    public void onSuccess(String imageUrls) {
                        params.put("imageUrls", imageUrls);
                        submitFormData(dialog, params);
                    }

                    @Override
                    public void onError(String code, String message) {
                        DialogManager.dismiss(dialog);
                        CustomToast.makeNetErrorToast(mContext, message);
                    }
                });
            }else{
                submitFormData(dialog, params);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            DialogManager.dismiss(dialog);
        }
    }

    /**
     * Posts params through maintFeedBack; on success it mirrors the delete path but sets
     * maintStatus to 4 and returns the result without any delay.
     */
    private void submitFormData(final Dialog dialog, Map<String, String> params) {
        AdvancedRetrofitHelper.enqueue(this, apiService.maintFeedBack(params), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                // The only place where this request closes the progress dialog.
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> booleanSimpleResp) {
                // A failure to delete the local row is printed and ignored, so the status update
                // and the result still go ahead.
                try {
                    LMmanagerApplicaotion.dbUtils.delete(maintFedBackBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SQLite.update(MaintBean.class).set(MaintBean_Table.maintStatus.eq(4))
                        .where(MaintBean_Table.maintID.eq(maintFedBackJsonBean.getMaintID()))
                        .async()
                        .execute();
                Intent i = new Intent();
                i.putExtra("result", pos);
                setResult(RESULT_OK, i);
                UIHelper.finish(MaintUploadActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String message) {
                // On error the record is kept and the screen stays open with the same data.
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });
    }
}
