/*
 * Shows the base record of one decoration job. From it the user can edit the record, start an
 * entry check or a completion acceptance, open the job's log and open its related costs. The
 * decoration id arrives in the fragment arguments. refresh waits for the swipe layout's delay,
 * runs the base class's completion check and fetches the base info; a successful fetch stores
 * infoBean and redraws every row through updateUI. The click handlers read infoBean and param_id,
 * so they act on the last successful load. The edit and check screens report back through
 * onActivityResult, and an OK result triggers another refresh.
 */
package com.braberel.manager.ui.decoration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.dbuitls.DbUtils;
import com.braberel.manager.dbuitls.db.sqlite.Selector;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.DecorationBaseInfoBean;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.decoration.bean.DecorationStage;
import com.braberel.manager.ui.decoration.callback.DecorationStageCallback;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.view.NormalTextItemLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

/**
 * 装修详情基本信息UI
 */
public class DecorationDetailBaseInfoFragment extends BaseDecorationDetailFragment {

    /**
     * Argument key under which newInstance stores the decoration id and setContent reads it back.
     */
    private static final String PARAMS_ID = "PARAMS_ID";
    /**
     * Request codes that tell onActivityResult which screen returned; both lead to the same
     * refresh.
     */
    private static final int REQUEST_DETAIL = 10001;
    private static final int REQUEST_CHECK = 20001;

    @BindView(R.id.nt_address)
    NormalTextItemLayout ntAddress;
    @BindView(R.id.nt_user_info)
    NormalTextItemLayout ntUserInfo;
    @BindView(R.id.nt_start_date)
    NormalTextItemLayout ntStartDate;
    @BindView(R.id.nt_end_date)
    NormalTextItemLayout ntEndDate;
    @BindView(R.id.nt_mode)
    NormalTextItemLayout ntMode;
    @BindView(R.id.nt_fee)
    NormalTextItemLayout ntFee;
    @BindView(R.id.tv_compile)
    TextView tvCompile;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;
    @BindView(R.id.nt_real_start_date)
    NormalTextItemLayout ntRealStartDate;
    @BindView(R.id.nt_real_end_date)
    NormalTextItemLayout ntRealEndDate;

    @BindView(R.id.layout_cost)
    NormalTextItemLayout layout_cost;
    @BindView(R.id.nt_stage)
    NormalTextItemLayout ntStage;
    @BindView(com.wishare.butlerforbaju.R.id.tv_feedback)
    TextView tvFeedback;

    @BindView(R.id.ll_decoration_log)
    LinearLayout llDecorationLog;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_acceptance)
    TextView tvAcceptance;
    @BindView(R.id.ll_buttons)
    LinearLayout llButtons;
    @BindView(R.id.v_line_start)
    View vLineStart;
    @BindView(R.id.v_line_middle)
    View vLineMiddle;
    @BindView(R.id.v_line_end)
    View vLineEnd;

    /**
     * Decoration id taken from the arguments. loadFromNet sends nothing when it is empty, and the
     * local feedback lookup filters on it.
     */
    private String param_id;

    /**
     * Last base info returned by the server, null until the first successful load. The edit,
     * check, log and cost actions all read it.
     */
    private DecorationBaseInfoBean infoBean;

    /**
     * The id travels in an arguments Bundle rather than a constructor, so the framework can
     * recreate the fragment with the same id.
     */
    public static DecorationDetailBaseInfoFragment newInstance(String param_id) {
        Bundle args = new Bundle();
        DecorationDetailBaseInfoFragment fragment = new DecorationDetailBaseInfoFragment();
        args.putString(PARAMS_ID, param_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_decoration_detail_base_info;
    }

    @Override
    protected void setContent() {
        // The id is read before the swipe listener is installed, so every later refresh sees it.
        if (getArguments() != null) {
            param_id = getArguments().getString(PARAMS_ID);
        }
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void refresh(){
        //延时请求
        refreshLayout.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                // Both calls use the same id; only the base-info request below stops the refresh
                // indicator, from its callbacks.
                checkCompleteSituation(param_id);
                loadFromNet(param_id);
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadFromNet(String param_id) {
        // An empty id returns before any request is sent.
        if (TextUtils.isEmpty(param_id)) {
            return;
        }
        AdvancedRetrofitHelper.enqueue(this,
                RetrofitManager.createService(DecorationService.class).getDecorationBaseInfo(param_id),
                new SimpleRetrofitCallback<SimpleResp<DecorationBaseInfoBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<DecorationBaseInfoBean>> call, SimpleResp<DecorationBaseInfoBean> response) {
                        final DecorationBaseInfoBean data = response.getData();
                        // An empty payload only stops the indicator and keeps the previous
                        // infoBean and rows.
                        if (data == null) {
                            refreshLayout.refreshComplete();
                            return;
                        }
                        // Stored before drawing, so the click handlers see the new data even if
                        // updateUI throws.
                        infoBean = data;
                        try {
                            updateUI(data);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onError(Call<SimpleResp<DecorationBaseInfoBean>> call, String errorCode, String errorMessage) {
                        // Network failures show a toast and end the refresh, leaving the old rows
                        // in place.
                        CustomToast.makeNetErrorToast(mContext, errorMessage);
                        refreshLayout.refreshComplete();
                    }
                });
    }

    /**
     * 更新UI
     */
    private void updateUI(final DecorationBaseInfoBean data) throws DbException {
        if (data == null) return;
        ntAddress.setrText(data.getAddress());
        ntUserInfo.setrText(data.getUserName());
        // The listener captures this data object, so each redraw makes the call go to the mobile
        // number of the most recent load.
        ntUserInfo.setRlRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.sendCall(mContext, data.getUserMobile(), R.string.send_call_str);
            }
        });
        ntStartDate.setrText(DateUtils.formatDateTimeValue(data.getBeginDate()));
        ntEndDate.setrText(DateUtils.formatDateTimeValue(data.getEndDate()));
        ntMode.setrText(ValueConstant.TRASH_CLEAR_MODE.modeValue(data.getTrashClearMode()));
        // An empty fee is shown as "0.00 元"; otherwise the server string is shown unchanged with
        // the unit appended.
        ntFee.setrText(String.format("%s 元", TextUtils.isEmpty(data.getTrashClearFee()) ? "0.00" : data.getTrashClearFee()));
        // The actual start and end rows appear only when the server sent those dates;
        // updateLineVisible later reads these visibilities.
        ntRealStartDate.setVisibility(TextUtils.isEmpty(data.getRealBeginDate()) ? View.GONE : View.VISIBLE);
        ntRealStartDate.setrText(DateUtils.formatDateTimeValue(StringUtils.newString(data.getRealBeginDate())));
        ntRealEndDate.setVisibility(TextUtils.isEmpty(data.getRealEndDate()) ? View.GONE : View.VISIBLE);
        ntRealEndDate.setrText(DateUtils.formatDateTimeValue(data.getRealEndDate()));
        // With both actual dates present, the whole button bar is hidden. For example, a start
        // date with no end date keeps the bar visible.
        boolean buttonAvailable = !TextUtils.isEmpty(data.getRealBeginDate())
                && !TextUtils.isEmpty(data.getRealEndDate());
        llButtons.setVisibility(buttonAvailable ? View.GONE : View.VISIBLE);
        // A task counts as issued only when the inspect point id is non-empty and parses above
        // zero, so "0" behaves like no task.
        boolean hasInspectId = !TextUtils.isEmpty(data.getInspectPointId()) && StringUtils.toInt(data.getInspectPointId()) > 0;
        // With a task, check is offered until an actual start exists, and acceptance while a start
        // exists without an end. For example, start set and end empty shows acceptance and hides
        // check.
        if(hasInspectId){
            // 有下发任务
            tvCheck.setVisibility(TextUtils.isEmpty(data.getRealBeginDate()) ? View.VISIBLE : View.GONE);
            tvAcceptance.setVisibility(!TextUtils.isEmpty(data.getRealBeginDate())
                    && TextUtils.isEmpty(data.getRealEndDate()) ? View.VISIBLE : View.GONE);
            // The log block, with its stage and feedback rows, appears as soon as either actual
            // date exists.
            if(TextUtils.isEmpty(data.getRealBeginDate()) && TextUtils.isEmpty(data.getRealEndDate())){
                // 都没有到场，不展示装修记录
                llDecorationLog.setVisibility(View.GONE);
            }else{
                // 有到场记录
                llDecorationLog.setVisibility(View.VISIBLE);
                // The stage and feedback rows hide themselves when the server value is empty.
                ntStage.setVisibility(TextUtils.isEmpty(data.getConstructionStage()) ? View.GONE : View.VISIBLE);
                ntStage.setrText(StringUtils.newString(data.getConstructionStage()));
                tvFeedback.setVisibility(TextUtils.isEmpty(data.getFeedback()) ? View.GONE : View.VISIBLE);
                tvFeedback.setText(String.format("巡查反馈: %s", StringUtils.newString(data.getFeedback())));
            }
        }else{
            // 没有下发巡检任务
            tvCheck.setVisibility(View.GONE);
            // Without a task both action buttons hide, while the log block keeps whatever
            // visibility an earlier load gave it.
            tvAcceptance.setVisibility(View.GONE);
        }
        // Runs last because it reads the visibility of the real-date rows set above.
        updateLineVisible();
    }

    /**
     * 更新时间线显隐状态
     */
    private void updateLineVisible() {
        // isShown also needs the view attached and every ancestor visible, so the lines follow
        // what is on screen. The start and end lines show when either real-date row is shown.
        vLineStart.setVisibility(!ntRealStartDate.isShown() && !ntRealEndDate.isShown() ? View.GONE : View.VISIBLE);
        vLineEnd.setVisibility(!ntRealStartDate.isShown() && !ntRealEndDate.isShown() ? View.GONE : View.VISIBLE);
        // The middle line shows only with the end row. For example, start shown and end hidden
        // gives the start and end lines but no middle.
        vLineMiddle.setVisibility(ntRealEndDate.isShown() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_compile)
    public void onCompileClick() {
        // Records an analytics event, then opens the edit screen with the current infoBean, which
        // is still null if no load has succeeded.
        MobclickAgent.onEvent(mContext, "DecorationManager_BaseInfoEdit");
        DecorationDetailBaseInfoEditActivity.goForResult(mContext, infoBean, REQUEST_DETAIL);
    }

    @OnClick({R.id.tv_check,R.id.tv_acceptance})
    public void checkOrAcceptance(View view){
        // Both buttons share one handler; the view id picks entry check (true) or completion
        // acceptance (false).
        switch (view.getId()){
            case R.id.tv_check:
                try {
                    goCheckActivity(true);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_acceptance:
                try {
                    goCheckActivity(false);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            default:break;
        }
    }

    private void goCheckActivity(boolean goCheck) throws DbException {
        // These names serve both as the local feedback type and as the stage name matched against
        // the server's stage list.
        String inspectStage = "进场检查";
        String consInspect = "竣工验收";

        DbUtils db = LMmanagerApplicaotion.dbUtils;
        // Looks in the local database for a feedback row with this decoration id and stage name.
        // Any match shows the "already done, please submit" toast, and the stage list is not
        // fetched.
        boolean exists = db.findFirst(Selector.from(DecorationFeedBackBean.class)
                .where("decorationId", "=", param_id)
                .and("type", "=", goCheck ? inspectStage : consInspect)) != null;
        if (exists) {
            CustomToast.makeToast(mContext, String.format("%s任务已经执行完毕, 请及时提交待上传信息",
                    goCheck ? inspectStage : consInspect));
        } else {
            getStageId(goCheck ? inspectStage : consInspect);
        }
    }

    private void getStageId(final String stageTypeValue) {
        // The progress dialog is dismissed in onEnd rather than in onSuccess.
        final Dialog dialog = DialogManager.showProgressDialog(mContext, null);
        AdvancedRetrofitHelper.enqueue(this,
                RetrofitManager.createService(DecorationService.class).getStage(),
                new DecorationStageCallback() {
                    @Override
                    public void onEnd(Call<SimpleListResp<DecorationStage>> call) {
                        DialogManager.dismiss(dialog);
                    }

                    @Override
                    public void onSuccess(Call<SimpleListResp<DecorationStage>> call, SimpleListResp<DecorationStage> response) {
                        // The parent callback's handling runs first; then the list is searched for
                        // the chosen stage.
                        super.onSuccess(call, response);
                        getStageIdToCheck(stageTypeValue, response.getData());
                    }
                });
    }

    private void getStageIdToCheck(String stageTypeValue, List<DecorationStage> data) {
        // A null list returns without any message.
        if (data == null) return;
        String stageId = "";
        // The first stage whose name equals the chosen one wins; no match leaves the id empty.
        for (DecorationStage stage : data) {
            if (stage.getStage().equals(stageTypeValue)) {
                stageId = stage.getStageId();
                break;
            }
        }
        // No matching stage id means the check screen cannot open, so the user is asked to retry.
        if (TextUtils.isEmpty(stageId)) {
            CustomToast.makeToast(mContext, "无法获取对应的装修阶段ID, 请重试");
            return;
        }
        // Starts the check screen from the hosting activity with the stage name, stage id and
        // current info, under REQUEST_CHECK.
        DecorationCheckActivity.goForResult(getActivity(), stageTypeValue, stageId, infoBean, REQUEST_CHECK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored; an OK result from either the edit or the check screen
        // reloads the base info.
        if (Activity.RESULT_OK != resultCode) return;
        switch (requestCode) {
            case REQUEST_DETAIL:
                refresh();
                break;
            case REQUEST_CHECK:
                refresh();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_decoration_log)
    public void onViewClicked() {
        // Both link actions need a loaded infoBean. The log screen is keyed by inspect point id,
        // while the costs screen below uses the decoration id.
        if (infoBean == null) return;
        DecorationLogActivity.go(mContext, infoBean.getInspectPointId());
    }

    /**
     * 关联费用
     */
    @OnClick(R.id.layout_cost)
    public void onCostViewClicked() {
        if (infoBean == null) return;

        // The costs screen receives the decoration id under the extra key "decorationId".
        Intent intent = new Intent(mContext, RelatedCostsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("decorationId", infoBean.getId());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}
