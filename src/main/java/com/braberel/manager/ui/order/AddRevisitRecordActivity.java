/*
 * Records a revisit of a case: the visit method from a radio group, two star ratings for quality
 * and speed, and an optional note of up to 500 characters. submit checks its inputs in order:
 * first a visit method, then both ratings non-zero. It then logs an analytics event and builds the
 * form with the launching intent's "taskStatus" and "caseId" extras. The form goes out through
 * addRevisitRecord, and the screen closes with RESULT_OK on success. The activity also listens to
 * both rating bars to show each value as text.
 */
package com.braberel.manager.ui.order;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * One listener method serves both rating bars, told apart in onRatingChanged by the view id.
 */
public class AddRevisitRecordActivity extends BaseTitleLoadViewActivity implements SimpleRatingBar.OnRatingBarChangeListener {
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.quality_rating_bar)
    SimpleRatingBar qualityRatingBar;
    @BindView(R.id.quality_rating)
    TextView qualityRatingView;
    @BindView(R.id.speed_rating_bar)
    SimpleRatingBar speedRatingBar;
    @BindView(R.id.speed_rating)
    TextView speedRatingView;
    @BindView(R.id.edit_text)
    EditText editText;

    private OrderService apiService;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_revisit_record;
    }

    @Override
    protected void setContent() {
        EditTextUtils.limit(editText, 500, "内容最多输入500字");
        // Keep the parent from intercepting touches while the text field is being scrolled
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Both bars report to this activity, which keeps each label in step with its bar.
        qualityRatingBar.setOnRatingBarChangeListener(this);
        speedRatingBar.setOnRatingBarChangeListener(this);
        apiService = RetrofitManager.createService(OrderService.class);
    }

    @OnClick(R.id.button_submit)
    public void submit() {
        // RadioGroup returns -1 when no button is checked.
        int id = radioGroup.getCheckedRadioButtonId();
        if (id == -1) {
            CustomToast.makeToast(this, "请选择回访方式");
            return;
        }

        float quality = qualityRatingBar.getRating();
        float speed = speedRatingBar.getRating();
        // A rating of 0 is taken as unrated, so both bars need at least a partial star.
        if (quality == 0 || speed == 0) {
            CustomToast.makeToast(this, "请为工单进行打分");
            return;
        }
        MobclickAgent.onEvent(this, "ServiceOrder_visit");
        final Map<String, String> params = new HashMap<>();
        // button_ftf maps to type "1"; any other checked button maps to "2".
        if (id == R.id.button_ftf) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        // String.valueOf on a float sends, for example, 4 stars as "4.0".
        params.put("serviceQuality", String.valueOf(quality));
        params.put("serviceRate", String.valueOf(speed));

        String callBackContent = editText.getText().toString().trim();
        // A blank note is left out of the form altogether rather than sent as an empty value.
        if (!TextUtils.isEmpty(callBackContent)) {
            params.put("callBackContent", callBackContent);
        }

        String taskStatus = getIntent().getStringExtra("taskStatus");
        params.put("taskStatus", taskStatus);
        String caseId = getIntent().getStringExtra("caseId");
        params.put("caseId", caseId);

        // Dismissed in onEnd of the request callback, not in onSuccess or onError.
        final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");
        advanceEnqueue(apiService.addRevisitRecord(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp response) {
                CustomToast.makeToast(mContext, "内容提交成功");
                // RESULT_OK tells the caller the record was saved.
                setResult(RESULT_OK);
                UIHelper.finish(AddRevisitRecordActivity.this);
            }

            @Override
            public void onError(Call<BaseResp> call, String errCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.makeToast(mContext, "内容提交失败");
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected String getTitleString() {
        return getString(R.string.add_revisit_record);
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        int id = simpleRatingBar.getId();
        String ratingStr;
        // A zero rating clears the label; otherwise one decimal is shown, so 3.5 gives "3.5" and 4
        // gives "4.0".
        if (rating == 0) ratingStr = "";
        else ratingStr = String.format("%.1f", rating);

        // Any bar other than the quality bar updates the speed label.
        if (id == R.id.quality_rating_bar) {
            qualityRatingView.setText(ratingStr);
        } else {
            speedRatingView.setText(ratingStr);
        }
    }
}
