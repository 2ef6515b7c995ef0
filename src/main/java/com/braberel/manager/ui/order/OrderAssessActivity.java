/*
 * Collects a two-part star rating (quality and speed) plus optional text for one order and posts
 * it through OrderService. startForResult puts the subject and order ids into the Intent.
 * setContent sets up the text box, both rating bars and apiService; submit depends on apiService,
 * which is only assigned there. onRatingChanged copies each bar's value into its label. submit
 * reads the bars, rejects a zero rating, builds the request map from the bars, the text and the
 * two extras, and on success returns RESULT_OK to the caller and finishes.
 */
package com.braberel.manager.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.UIHelper;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

public class OrderAssessActivity extends BaseTitleLoadViewActivity implements SimpleRatingBar.OnRatingBarChangeListener {

    /**
     * Intent extra keys: startForResult writes them and submit reads them back, sending them as
     * objId and orderId.
     */
    private static final String EXTRA_SUBJECT_ID = "subject_id";
    private static final String EXTRA_ORDER_ID = "order_id";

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
     * Null until setContent runs, so submit relies on setContent having been called first.
     */
    private OrderService apiService;

    /**
     * The caller gets RESULT_OK for this requestCode only when submit succeeds; no other path here
     * calls setResult.
     */
    public static void startForResult(Context context, String subjectId, String orderId, int requestCode) {
        Intent intent = new Intent(context, OrderAssessActivity.class);
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.order_assess_activity;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.order_assess_title);
    }

    @Override
    protected void setContent() {
        // Passes 500 to EditTextUtils.limit for the comment box; submit trims the text again
        // before sending, so edge whitespace is never posted.
        EditTextUtils.limit(editText, 500);
        editText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // While a finger is down or moving, the parent may not intercept, so the gesture
                // stays with the EditText and it can scroll its own text. ACTION_UP allows
                // interception again. ACTION_MASK strips the pointer index, so multi-touch actions
                // compare correctly.
                if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                else
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the EditText still handles
                // focus, cursor and scrolling itself.
                return false;
            }
        });

        // Both bars share this activity as their listener; onRatingChanged tells them apart by
        // view id.
        qualityRatingBar.setOnRatingBarChangeListener(this);
        speedRatingBar.setOnRatingBarChangeListener(this);

        apiService = RetrofitManager.createService(OrderService.class);
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        int id = simpleRatingBar.getId();
        // Zero clears the label; any other value shows one decimal in the default locale, e.g. 3.5
        // gives "3.5" and 4 gives "4.0".
        String ratingStr = rating == 0 ? "" : String.format("%.1f", rating);
        if (id == R.id.quality_rating_bar) {
            qualityRatingView.setText(ratingStr);
        } else {
            // Any bar other than the quality bar lands here, so a third bar using this listener
            // would overwrite the speed label.
            speedRatingView.setText(ratingStr);
        }
    }

    @OnClick(R.id.button_submit)
    public void submit() {
        // Ratings are truncated to whole stars, so 3.5 is sent as 3, and a half star (0.5) becomes
        // 0 and fails the check below just like an untouched bar.
        int qualityRating = (int) qualityRatingBar.getRating();
        int speedRating = (int) speedRatingBar.getRating();
        // Quality is checked first, so when both ratings are missing only the quality hint is
        // shown.
        if (qualityRating == 0) {
            CustomToast.makeToast(this, R.string.hint_order_assess_quality);
            return;
        }
        if (speedRating == 0) {
            CustomToast.makeToast(this, R.string.hint_order_assess_speed);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // appraiseAgain always goes as the string "0", while both ratings go as integers.
        params.put("appraiseAgain", "0");
        params.put("appraiseQuality", qualityRating);
        params.put("appraiseSpeed", speedRating);
        String content = editText.getText().toString().trim();
        // When the trimmed text is blank, appraiseContent is left out of the map rather than sent
        // empty.
        if (!TextUtils.isEmpty(content)) {
            params.put("appraiseContent", content);
        }
        // If the activity was started without startForResult these extras are null, and HashMap
        // stores the nulls as given.
        String subjectId = getIntent().getStringExtra(EXTRA_SUBJECT_ID);
        params.put("objId", subjectId);
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        params.put("orderId", orderId);

        // The dialog is shown before the request and dismissed in doAfterTerminate, so it closes
        // on both success and error.
        final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");
        // ignoreElements drops the response body, so success means only that the transformed
        // stream completed without error.
        apiService.assessOrder(params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .ignoreElements()
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // setResult must come before finish so the caller of startForResult sees
                        // RESULT_OK.
                        CustomToast.makeToast(mContext, R.string.assess_submit_success);
                        setResult(RESULT_OK);
                        UIHelper.finish(OrderAssessActivity.this);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        // Shows the server message from baseResp; the screen stays open with its
                        // input, so the user can submit again.
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

}
