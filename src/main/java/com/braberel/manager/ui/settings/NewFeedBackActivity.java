/*
 * Shows a feedback form with a category choice, free text and optional images, and submits it to
 * the server through MainService. The category is picked from two separate RadioGroups that are
 * made to act as one: checking a button in either group clears the other and stores that button's
 * label in tag. On submit, onViewClicked first uploads any chosen images through LMImageUploader
 * and then calls uploadOpinions with the uploader's response. uploadOpinions turns tag, the text
 * and that response into request parameters. A toolbar action opens the user's earlier feedback,
 * and image-picker results are passed on to the upload layout.
 */
package com.braberel.manager.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.NormalUploadLayout;
import com.braberel.manager.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/*
 * Goal : 意见反馈界面
 */
public class NewFeedBackActivity extends BaseActivity {


    @BindView(R.id.feedback_complaints_rbtn)
    RadioButton feedbackComplaintsRbtn;
    @BindView(R.id.feedback_needNewFunction_rbtn)
    RadioButton feedbackNeedNewFunctionRbtn;
    @BindView(R.id.feedback_else_rbtn)
    RadioButton feedbackElseRbtn;
    @BindView(R.id.feedback_rg)
    RadioGroup feedbackRg;
    @BindView(R.id.clear_opinion)
    ImageView clearOpinion;
    @BindView(R.id.opinion_content)
    EditText opinionContent;
    @BindView(R.id.image_upload_layout)
    NormalUploadLayout uploadLayout;
    @BindView(R.id.feedback_rg2)
    RadioGroup feedbackRg2;
    /**
     * Label text of the currently chosen category button. uploadOpinions reads its ending to
     * choose adviceTypeDetail, so a change to a button's label text changes what gets sent.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;
        Toolbar toolbar = Toolbar.create(this);
        toolbar.back();
        toolbar.setTitle("意见反馈");
        // The complaints button is checked before any listener is attached, so this default does
        // not run a listener. That is why tag is seeded by hand on the next line.
        feedbackRg.check(R.id.feedback_complaints_rbtn);
        tag = feedbackComplaintsRbtn.getText().toString();
        feedbackRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The isChecked guards make sure only a button that is now checked can set tag.
                switch (checkedId) {
                    case R.id.feedback_complaints_rbtn:
                        if (feedbackComplaintsRbtn.isChecked()) {
                            tag = feedbackComplaintsRbtn.getText().toString();
                            System.out.println(feedbackComplaintsRbtn.getText().toString());
                            // check(-1) empties the other group and fires its listener with id -1,
                            // which matches no case there, so tag keeps the value just set.
                            feedbackRg2.check(-1);
                        }
                        break;
                    case R.id.feedback_needNewFunction_rbtn:
                        if (feedbackNeedNewFunctionRbtn.isChecked()) {
                            tag = feedbackNeedNewFunctionRbtn.getText().toString();
                            System.out.println(feedbackNeedNewFunctionRbtn.getText().toString());
                            feedbackRg2.check(-1);
                        }
                }
            }
        });
        feedbackRg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.feedback_else_rbtn:
                        if (feedbackElseRbtn.isChecked()) {
                            tag = feedbackElseRbtn.getText().toString();
                            System.out.println(feedbackElseRbtn.getText().toString());
                            // Example: the user taps the "else" button in feedbackRg2. tag becomes
                            // its label, and feedbackRg.check(-1) calls the first listener with id
                            // -1, which does nothing. Only one category stays selected across both
                            // groups.
                            feedbackRg.check(-1);
                        }
                        break;
                }
            }
        });
        toolbar.right_text.setText("我的反馈");
        toolbar.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = LMManagerSharePref.getUserId();
                // Records a click event keyed by the stored user id before the user's own feedback
                // list is opened.
                BuriedPointUtils.onEvent(mContext, "mine_advice_feedback_mine_click", Collections.singletonMap("accountId", userId));
                UIHelper.jump(NewFeedBackActivity.this, MyFeedbackActivity.class);
            }
        });
    }

    /**
     * Builds the submit parameters and sends them. imgPath is the raw string returned by the image
     * uploader, or "" when no images were chosen.
     */
    private void uploadOpinions(String imgPath) {
        String content = opinionContent.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("type", "2");
        // The category code depends on how tag ends: "吐槽现有功能" gives 1, "需要新功能" gives 2 and "其他"
        // gives 3. If none of these matches, adviceTypeDetail is left out of the request.
        if (tag.endsWith("吐槽现有功能")) {
            params.put("adviceTypeDetail", "1");
        } else if (tag.endsWith("需要新功能")) {
            params.put("adviceTypeDetail", "2");
        } else if (tag.endsWith("其他")) {
            params.put("adviceTypeDetail", "3");
        }
        // imageUrls is added only when an upload produced a non-empty response.
        if (!TextUtils.isEmpty(imgPath)) {
            params.put("imageUrls", imgPath);
        }
        // The wait dialog is shown before the call is queued and is dismissed only in onEnd.
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍后");
        advanceEnqueue(RetrofitManager.createService(MainService.class).feedbackSubmit(params), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
                try {
                    CustomToast.makeToast(mContext, "谢谢您的反馈");
                    // The 300 ms delay leaves the thank-you toast visible for a moment before the
                    // screen closes.
                    HandHelper.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.finish(NewFeedBackActivity.this);
                        }
                    }, 300);
                } catch (Exception e) {
                    CustomToast.serverError(mContext);
                }
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });

    }


    @OnClick(R.id.commit_opinion)
    public void onViewClicked() {
        // Empty text stops the submit here, before any image upload starts.
        if (TextUtils.isEmpty(opinionContent.getText().toString())) {
            CustomToast.makeToast(mContext, "意见不能为空");
        } else {
            ArrayList<String> unUploadedImagePaths = uploadLayout.getImagePaths();
            if (unUploadedImagePaths.size() > 0) {
                // The uploader's success response goes straight into uploadOpinions. On an upload
                // error only a toast is shown and no feedback is submitted.
                LMImageUploader.upload(unUploadedImagePaths, "nei", new UploadListener() {
                    @Override
                    public void onSuccess(String response) {
                        uploadOpinions(response);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        CustomToast.makeToast(mContext, errorMessage);
                    }
                });
            } else {
                uploadOpinions("");
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the upload layout, so a cancelled image pick is dropped
        // here.
        if (resultCode != Activity.RESULT_OK)
            return;
        uploadLayout.onActvityResult(requestCode, resultCode, data);
    }


}
