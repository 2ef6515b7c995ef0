/*
 * Runs the inspection screen for one decoration stage, either entry check (进场检查) or completion
 * acceptance (竣工验收), using the base bean, state and stage id passed in the launch Intent.
 * getTitleString calls putParams to read those extras. initUI and refresh then use them to show
 * the state row and load the inspection points for the stage. The logId returned by that load is
 * shared by the point-item clicks and the commit button. Results from the stage chooser change the
 * displayed stage and params_stage_id. A result from the feedback screen ends this screen with
 * RESULT_OK.
 */
package com.braberel.manager.ui.decoration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LmSharePrefManager;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.AddDecorationReportBean;
import com.braberel.manager.ui.decoration.bean.DecorationBaseInfoBean;
import com.braberel.manager.ui.decoration.bean.DecorationInsepectBean;
import com.braberel.manager.ui.decoration.bean.DecorationPointBean;
import com.braberel.manager.ui.decoration.bean.DecorationStage;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.NormalTextItemLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DecorationCheckActivity extends BaseTitleLoadViewActivity {

    /**
     * Intent extra keys. The stage id uses a key string that differs from its constant name, so
     * callers must go through goForResult rather than building the Intent themselves.
     */
    private static final String PARAM_STATE = "PARAM_STATE";
    private static final String PARAMS_STAGE_ID = "PARAMS_STAGE_VALUE";
    public static final String PARAM_DATA_BASE_BEAN = "PARAM_DATA_BASE_BEAN";
    @BindView(R.id.nt_state)
    NormalTextItemLayout ntState;
    @BindView(R.id.nt_real_date)
    NormalTextItemLayout ntRealDate;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.ll_point_detail)
    LinearLayout llPointDetail;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * The caller receives requestCode back in its onActivityResult. If context is not an Activity,
     * no Intent is started and nothing is reported.
     */
    public static void goForResult(Context context, String state, String stateId, DecorationBaseInfoBean baseBean, int requestCode) {
        Intent i = new Intent(context, DecorationCheckActivity.class);
        i.putExtra(PARAM_STATE, state);
        i.putExtra(PARAMS_STAGE_ID, stateId);
        i.putExtra(PARAM_DATA_BASE_BEAN, baseBean);
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivityForResult(i, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, requestCode);
        }
    }

    private DecorationBaseInfoBean params_base_bean;
    private String param_state;
    private String params_stage_id;
    /**
     * Inspection log id from the last successful getPoints call. It stays 0 until then, and both
     * point reports and onCommit send whatever value it holds.
     */
    private int logId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_check;
    }

    @Override
    protected void setContent() {
        initUI();
    }

    /**
     * Reads param_state, so it depends on putParams having been run through getTitleString. Only
     * the two known states are shown. Any other value closes the screen. For entry check the state
     * row gets an arrow image because changeState allows picking a stage. For completion the image
     * is cleared with -1 and changeState ignores taps.
     */
    private void initUI() {
        ntRealDate.setrText(DateUtils.getNowDate());
        ntState.setrText(param_state);
        if ("进场检查".equals(param_state)) {
            ntRealDate.setlText("开始时间:");
            ntState.setImageSrc(1, R.drawable.dark_leader_arrow);
        } else if ("竣工验收".equals(param_state)) {
            ntRealDate.setlText("竣工时间:");
            ntState.setImageSrc(1, -1);
        } else {
            UIHelper.finish(this);
        }
    }

    @Override
    protected void refresh() {
        // The progress dialog is dismissed in onEnd, so it closes after both success and error.
        final Dialog dialog = DialogManager.showProgressDialog(mContext, null);
        advanceEnqueue(
                RetrofitManager.createService(DecorationService.class)
                        .getPoints(params_base_bean.getInspectPointId(), params_stage_id)
                , new SimpleRetrofitCallback<SimpleResp<DecorationInsepectBean>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<DecorationInsepectBean>> call) {
                        DialogManager.dismiss(dialog);
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<DecorationInsepectBean>> call, SimpleResp<DecorationInsepectBean> response) {
                        // Saved so that later point clicks and onCommit refer to this inspection
                        // log.
                        logId = response.getData().getLogId();
                        // The point section is hidden when the list is empty or null.
                        // initPointLayout still runs to clear any rows left from an earlier load.
                        llPoint.setVisibility(ListUtils.isListEmpty(response.getData().getContent()) ? View.GONE : View.VISIBLE);
                        initPointLayout(response.getData().getContent());
                    }

                    @Override
                    public void onError(Call<SimpleResp<DecorationInsepectBean>> call, String errorCode, String msg) {
                        CustomToast.makeNetErrorToast(mContext, msg);
                    }
                });
    }

    private void initPointLayout(List<DecorationPointBean> content) {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        llPointDetail.removeAllViews();
        if (content == null)
            return;
        for (final DecorationPointBean item : content) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_decoration_point_item, null);
            TextView tvNum = view.findViewById(R.id.tv_point_num);
            TextView tvPoint = view.findViewById(R.id.tv_point);
            // Rows are numbered from 1 using the item's list position. The third item, at index 2,
            // is shown as "3、".
            tvNum.setText(String.format("%s、", content.indexOf(item) + 1));
            tvPoint.setText(String.format("%s", item.getPointValue()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddDecorationReportBean reportBean = new AddDecorationReportBean();
                    // logId is read when the row is tapped, not when it is built, so the tap uses
                    // the latest loaded log id.
                    reportBean.setInspectLogId(String.valueOf(logId));
                    reportBean.setPointId(StringUtils.newString(item.getPointId()));
                    reportBean.setPointName(StringUtils.newString(item.getPointValue()));
                    reportBean.setUserId(StringUtils.newString(params_base_bean.getUserId()));
                    reportBean.setUserName(StringUtils.newString(params_base_bean.getUserName()));
                    reportBean.setUserPhone(StringUtils.newString(params_base_bean.getUserMobile()));
                    reportBean.setUserAddress(StringUtils.newString(params_base_bean.getAddress()));
                    AddNewReportNewUIActivity.go(mContext, reportBean);
                }
            });
            llPointDetail.addView(view);
        }
    }

    @Override
    protected String getTitleString() {
        // The intent extras are loaded here, as a side effect of building the title. The title is
        // the prefix 装修 followed by the state, for example 装修进场检查.
        putParams();
        return String.format("装修%s", param_state);
    }

    private void putParams() {
        params_base_bean = getIntent().getParcelableExtra(PARAM_DATA_BASE_BEAN);
        param_state = getIntent().getStringExtra(PARAM_STATE);
        params_stage_id = getIntent().getStringExtra(PARAMS_STAGE_ID);
        // Without the base bean no request or report can be built, so the user sees a toast and
        // the screen is closed.
        if (params_base_bean == null) {
            CustomToast.makeToast(mContext, "数据有误");
            UIHelper.finish(this);
        }
    }

    @OnClick(R.id.nt_state)
    public void changeState() {
        // The stage cannot be changed during completion acceptance.
        if ("竣工验收".equals(param_state))
            return;
        ArrayList<DecorationStage> select = new ArrayList<>();
        // The current choice is built from the displayed stage text and the current stage id, so
        // the chooser opens with it preselected.
        DecorationStage state = new DecorationStage(ntState.getrText().toString(), params_stage_id);
        select.add(state);
        // The stage list is cached as JSON in shared preferences. A non-empty cache opens the
        // chooser directly. Otherwise the list is fetched from the server, and that fetch fills
        // the cache.
        String data = LmSharePrefManager.get("MAIN_BASIC_DATA", "stage");
        if (!TextUtils.isEmpty(data)) {
            List<DecorationStage> stages = JSON.parseArray(data, DecorationStage.class);
            DecorationStateChoiceActivity.goForResult(mContext, true, select, getStagesWithoutFinish(stages), REQUEST_FOR_STAGE);
        } else {
            getDecorationStageData(select);
        }
    }

    private void getDecorationStageData(final ArrayList<DecorationStage> select) {
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "获取装修阶段");
        advanceEnqueue(
                RetrofitManager.createService(DecorationService.class)
                        .getStage()
                , new SimpleRetrofitCallback<SimpleListResp<DecorationStage>>() {
                    @Override
                    public void onEnd(Call<SimpleListResp<DecorationStage>> call) {
                        // When the call was canceled the dialog is left as is. In every other case
                        // it is dismissed once the call ends.
                        if (call.isCanceled())
                            return;
                        DialogManager.dismiss(dialog);
                    }

                    @Override
                    public void onSuccess(Call<SimpleListResp<DecorationStage>> call, SimpleListResp<DecorationStage> response) {
                        try {
                            // An empty server list is neither cached nor shown, so the chooser
                            // does not open.
                            if (ListUtils.isListEmpty(response.getData())) {
                                return;
                            }
                            String data = JSON.toJSONString(response.getData());
                            // Caching here lets the next changeState read the list from
                            // preferences instead of the network.
                            LmSharePrefManager.put("MAIN_BASIC_DATA", "stage", data);
                            DecorationStateChoiceActivity.goForResult(mContext, true, select, getStagesWithoutFinish(response.getData()), REQUEST_FOR_STAGE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call<SimpleListResp<DecorationStage>> call, String errorCode, String msg) {
                        CustomToast.makeNetErrorToast(mContext, msg);
                    }
                });
    }

    /**
     * Returns a new list without the completion-acceptance stage, so it cannot be picked from this
     * screen. For example, [A, 竣工验收, B] gives [A, B]. data must not be null.
     */
    private ArrayList<DecorationStage> getStagesWithoutFinish(List<DecorationStage> data) {
        ArrayList<DecorationStage> result = new ArrayList<>();
        for (DecorationStage item : data) {
            if (!"竣工验收".equals(item.getStage())) {
                result.add(item);
            }
        }
        return result;
    }

    private static final int REQUEST_FOR_STAGE = 2;
    private static final int REQUEST_FOR_FEEDBACK = 1;

    @OnClick(R.id.tv_commit)
    public void onCommit() {
        // Entry check sends the base bean's begin date and completion sends its end date. The
        // stage label comes from ntState.getText(2), and the stage id comes from params_stage_id,
        // which may have been changed by the chooser.
        DecorationFeedbackActivity.goForResult(mContext, params_base_bean.getId(), param_state, logId, params_stage_id, ntState.getText(2), params_base_bean.getAddress(), "进场检查".equals(param_state) ? params_base_bean.getBeginDate() : params_base_bean.getEndDate(), params_base_bean.getInspectMode(), params_base_bean.getUserName(), REQUEST_FOR_FEEDBACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed child screens leave this screen unchanged.
        if (RESULT_OK != resultCode)
            return;
        switch (requestCode) {
            case REQUEST_FOR_STAGE:
                if (data != null) {
                    DecorationStage bean = data.getParcelableExtra("RESULT_SELECT_STAGE");
                    // The chosen stage replaces the label and the id used by later refreshes and
                    // by onCommit. The points shown are not reloaded here.
                    ntState.setrText(bean.getStage());
                    params_stage_id = bean.getStageId();
                }
                break;
            case REQUEST_FOR_FEEDBACK:
                // Passes success back to the screen that called goForResult, then closes.
                setResult(RESULT_OK);
                UIHelper.finish(this);
                break;
        }
    }
}
