/*
 * Collects a revisit record for one order. The user picks a revisit method, rates quality and
 * speed on two star bars, may type notes, and submits. startForResult puts the order id and task
 * status into the intent, and submit reads them back. submit checks the form, builds a string map
 * and posts it through the service created in setContent. On success the activity sets RESULT_OK
 * and finishes, so the caller learns of the new record through its request code.
 */
package com.braberel.manager.ui.businessorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.UIHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the listener for both rating bars; onRatingChanged tells them apart by view id.
 */
public class BusinessOrderAddRevisitRecordActivity extends BaseTitleLoadViewActivity
        implements SimpleRatingBar.OnRatingBarChangeListener {
    /**
     * Intent extra keys written by startForResult and read back in submit; both sides must use
     * these constants.
     */
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_TASK_STATUS = "task_status";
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

    /**
     * Created in setContent, so submit depends on setContent having run before the submit button
     * is tapped.
     */
    private BusinessOrderService apiService;

    public static void startForResult(Context context, String orderId, String taskStatus, int requestCode) {
        Intent intent = new Intent(context, BusinessOrderAddRevisitRecordActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_TASK_STATUS, taskStatus);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_revisit_record;
    }

    @Override
    protected void setContent() {
        // Hands EditTextUtils a limit of 500 and the prompt text to show.
        EditTextUtils.limit(editText, 500, "内容最多输入500字");
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a gesture is under way, the parent is asked not to intercept touches, so a
                // scrolling container does not take drags meant to scroll the text box; lifting
                // the finger hands control back.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the EditText's own handling, so focus and
                // cursor placement still work.
                return false;
            }
        });
        qualityRatingBar.setOnRatingBarChangeListener(this);
        speedRatingBar.setOnRatingBarChangeListener(this);
        apiService = RetrofitManager.createService(BusinessOrderService.class);
    }

    @OnClick(R.id.button_submit)
    public void submit() {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        // -1 means no radio button is checked, so the method stops with a toast and nothing is
        // sent.
        if (checkedId == -1) {
            CustomToast.makeToast(this, "请选择回访方式");
            return;
        }
        float quality = qualityRatingBar.getRating();
        float speed = speedRatingBar.getRating();
        // A zero rating on either bar counts as not rated, so both bars must be above zero.
        if (quality == 0 || speed == 0) {
            CustomToast.makeToast(this, "请为订单进行打分");
            return;
        }
        // The analytics event is logged once the checks pass, even if the request later fails.
        MobclickAgent.onEvent(this, "ServiceOrder_visit");

        Map<String, String> params = new HashMap<>();
        // button_ftf maps to type 1; any other checked button maps to type 2.
        if (checkedId == R.id.button_ftf) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        // Ratings are sent as float text: 4.5 becomes "4.5" and 4 becomes "4.0".
        params.put("serviceQuality", String.valueOf(quality));
        params.put("serviceRate", String.valueOf(speed));
        String content = editText.getText().toString().trim();
        // Blank or whitespace-only notes are left out of the map rather than sent as an empty
        // value.
        if (!TextUtils.isEmpty(content)) {
            params.put("callBackContent", content);
        }
        // If the activity was started without these extras, the HashMap stores null for taskStatus
        // and caseId.
        String taskStatus = getIntent().getStringExtra(EXTRA_TASK_STATUS);
        params.put("taskStatus", taskStatus);
        String caseId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        params.put("caseId", caseId);
        // Shown before the request starts; doAfterTerminate dismisses it after both success and
        // error.
        final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");
        apiService.addRevisitRecord(params)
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
                                   CustomToast.makeToast(mContext, "内容提交成功");
                                   // setResult comes before finishing so that the caller receives
                                   // RESULT_OK.
                                   setResult(RESULT_OK);
                                   UIHelper.finish(BusinessOrderAddRevisitRecordActivity.this);
                               }
                           }
                        , new ErrorConsumer() {
                            @Override
                            public void onError(BaseResp resp) {
                                CustomToast.makeNetErrorToast(mContext, resp.getMsg(), "内容提交失败");
                            }
                        });
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.add_revisit_record);
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        int id = simpleRatingBar.getId();
        String ratingStr;

        // Zero clears the label instead of showing "0.0". Other values get one decimal, so 3 shows
        // as "3.0".
        if (rating == 0){
            ratingStr = "";
        }else{
            ratingStr = String.format(Locale.CHINA, "%.1f", rating);
        }

        // Any bar other than the quality bar is treated as the speed bar.
        if (id == R.id.quality_rating_bar) {
            qualityRatingView.setText(ratingStr);
        } else {
            speedRatingView.setText(ratingStr);
        }
    }
}
