/*
 * Shows the detail of one completed inspection record. start opens the screen only when a network
 * is available, passing a title and a log id. setContent reads the log id, finishing the activity
 * at once if it is empty, then creates the service and reads a stored permission URL. refresh
 * loads the detail into detailBean, and setupViews fills the inherited views from it.
 * setupKeyPoints adds one row per inspection content item, with the report orders matched to that
 * item. The two click handlers dial numbers taken from detailBean and do nothing until the detail
 * has loaded.
 */
package com.braberel.manager.ui.inspection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.blankj.utilcode.util.SPStaticUtils;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.ReportHelper;
import com.braberel.manager.ui.inspection.api.InspectionService;
import com.braberel.manager.ui.inspection.bean.InspectionContentBean;
import com.braberel.manager.ui.inspection.bean.InspectionDetailBean;
import com.braberel.manager.ui.inspection.bean.InspectionReportBean;
import com.braberel.manager.ui.inspection.utils.InspectionHelper;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.LoadView;
import com.wi.share.common.lang.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class InspectedTaskDetailActivity extends InspectionDetailActivity {

    private LoadView loadView;
    private String logId;
    private InspectionService apiService;
    /**
     * Stays null until a detail request succeeds with data. setupViews and both click handlers
     * check it first.
     */
    private InspectionDetailBean detailBean;
    /**
     * Read from the stored key "PermissionDtoUrl" with "" as the default. Only whether it is blank
     * matters: that decides which helper turns report statuses into text.
     */
    private String permissionDtoUrl;

    public static void start(Context context, String title, String logId) {
        // Without a network the activity is not opened at all, and a toast asks the user to check
        // completed tasks while online.
        if (NetUtils.hasNetwork(context)) {
            Intent intent = new Intent(context, InspectedTaskDetailActivity.class);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_LOG_ID, logId);
            UIHelper.jump(context, intent);
        }else {
            CustomToast.makeToast(context, context.getString(R.string.plz_check_completed_task_with_network));
        }
    }

    @Override
    protected void setContent() {
        loadView = LoadView.create(this);
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });

        logId = getIntent().getStringExtra(EXTRA_LOG_ID);
        // An empty id finishes the activity and returns before apiService is created. refresh
        // checks for that null.
        if (TextUtils.isEmpty(logId)) {
            UIHelper.finish(this);
            return;
        }
        apiService = RetrofitManager.createService(InspectionService.class);
        permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl","");
    }

    @Override
    protected void refresh() {
                // Guards against calls made after setContent finished the activity early.
                if (apiService == null) return;
                loadView.onLoad();
                advanceEnqueue(apiService.getDetail(logId), new SimpleRetrofitCallback<SimpleResp<InspectionDetailBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<InspectionDetailBean>> call, SimpleResp<InspectionDetailBean> resp) {
                        // resp.getData() may be null. setupViews then returns without touching the
                        // views.
                        detailBean = resp.getData();
                        setupViews();
                    }

                    @Override
                    public void onError(Call<SimpleResp<InspectionDetailBean>> call, String errorCode, String message) {
                        CustomToast.showError(mContext, message);
                        // loadView is checked for null before it is used in both callbacks.
                        if (loadView != null) {
                            loadView.onError();
                        }
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<InspectionDetailBean>> call) {
                        if (loadView != null) {
                            loadView.onloadFinish();
                        }
                    }
                });
    }

    private void setupViews() {
        if (detailBean == null) {
            return;
        }

        String type = StringUtils.newString(detailBean.getInspectType());
        typeView.setText(InspectionHelper.getTypeText(type));

        // Only inspection type "3" counts as decoration. The phase row is shown for it and hidden
        // for every other type.
        if (isDecoration(type)) {
            decorationPhaseLayout.setVisibility(View.VISIBLE);
        }else {
            decorationPhaseLayout.setVisibility(View.GONE);
        }

        decorationPhaseView.setText(StringUtils.newString(detailBean.getStageName()));
        // The server time "yyyy-MM-dd HH:mm:ss" is shortened to month and day only. The done time
        // below keeps hours and minutes.
        planTimeView.setText(DateUtils.formatDateTime(StringUtils.newString(detailBean.getPlanEndTime()), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
        // The interval value is shown followed by the Chinese suffix meaning "hours".
        intervalView.setText(String.format("%s小时", StringUtils.newString(detailBean.getTimespan())));
        feedbackLayout.setVisibility(View.VISIBLE);
        String inspectUserid = detailBean.getInspectUserid();
        // The dial button and the inspector name are set only when an inspector id is present.
        // Otherwise the button is hidden and the name text is left as it was.
        if (!TextUtils.isEmpty(inspectUserid)) {
            dialInspectManButton.setVisibility(View.VISIBLE);
            String inspectUserName = StringUtils.newString(detailBean.getInspectUsername());
            inspectManView.setText(inspectUserName);
        }else {
            dialInspectManButton.setVisibility(View.GONE);
        }

        doneTimeView.setText(DateUtils.formatDateTime(StringUtils.newString(detailBean.getRealEndTime()), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        String result = StringUtils.newString(detailBean.getResult());
        resultView.setText(InspectionHelper.getResultText(result));
        resultView.setTextColor(InspectionHelper.getResultTextColor(result));
        remarkView.setText(StringUtils.newString(detailBean.getRemark()));
        List<String> imgUrls = detailBean.getImgUrls();
        if (imgUrls == null || imgUrls.size() == 0) {
            imageLayout.setVisibility(View.GONE);
        }else {
            imageLayout.setVisibility(View.VISIBLE);
            imageLayout.setImageUrls(imgUrls);
        }

        locatedPositionView.setText(StringUtils.newString(detailBean.getFinishAddress()));
        String chargerName = detailBean.getChargerUserName();
        // When there is no charger name, the placeholder "暂无" ("none") is shown and the sign icon
        // is hidden.
        if (TextUtils.isEmpty(chargerName)){
            sign_user.setText("暂无");
            img_sign.setVisibility(View.GONE);
        }else {
            sign_user.setText(chargerName);
            img_sign.setVisibility(View.VISIBLE);
        }
        setupKeyPoints();
    }

    @OnClick(R.id.linear_sign_user)
    public void signClick(){
        // Does nothing before the detail has loaded or when no charger mobile number is present.
        if (detailBean == null || TextUtils.isEmpty(detailBean.getChargerUserMobile())){
         return;
        }
        String phone = StringUtils.newString(detailBean.getChargerUserMobile());
        if (! TextUtils.isEmpty(phone)){
            DialogManager.sendCall(this, phone, phone);
        }
    }

    private void setupKeyPoints() {
        // Old rows are removed first, so a reload does not show the key points twice.
        contentContainer.removeAllViews();
        List<InspectionContentBean> keyPointList = detailBean.getContent();
        if (keyPointList == null) {
            return;
        }
        for (int i = 0; i < keyPointList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.done_key_point_item, contentContainer, false);
            contentContainer.addView(view);
            final InspectionContentBean bean = keyPointList.get(i);
            TextView indexView = view.findViewById(R.id.key_point_index);
            // Numbering starts at 1: the first item (i = 0) shows "1、".
            indexView.setText(String.format(Locale.CHINA, "%d、", i + 1));
            TextView nameView = view.findViewById(R.id.key_point_name);
            nameView.setText(StringUtils.newString(bean.getContent()));
            List<InspectionReportBean> reportList = getReportListForKeyPoint(StringUtils.newString(detailBean.getInspectPointId()), StringUtils.newString(bean.getContentId()));
            // A key point with no matching reports keeps its report section hidden.
            if (reportList.size() == 0) {
                continue;
            }
            LinearLayout reportLayout = view.findViewById(R.id.report_layout);
            reportLayout.setVisibility(View.VISIBLE);
            LinearLayout reportListLayout = view.findViewById(R.id.report_list_container);
            for (final InspectionReportBean reportBean : reportList) {
                View reportItemView = LayoutInflater.from(this).inflate(R.layout.patrol_keypoint_report_item, reportListLayout, false);
                reportListLayout.addView(reportItemView);
                TextView workOrderNoView = reportItemView.findViewById(R.id.work_order_no);
                workOrderNoView.setText(StringUtils.newString(reportBean.getSerialNumber()));
                TextView workOrderStatusView = reportItemView.findViewById(R.id.work_order_status);
                String reportOrderStatus = StringUtils.newString(reportBean.getOrderStatus());
                // With a blank permission URL, the raw status string is mapped by
                // ServiceOrderHelper. Otherwise the status is parsed as an integer for
                // ReportHelper, and a blank status is passed as -1. The text color always comes
                // from ServiceOrderHelper.
                if(Strings.isBlank(permissionDtoUrl)) {
                    workOrderStatusView.setText(ServiceOrderHelper.getOrderStatusText(reportOrderStatus));
                }else{
                    if(Strings.isBlank(reportOrderStatus)){
                        workOrderStatusView.setText(ReportHelper.getStatusName(-1));
                    }else {
                        workOrderStatusView.setText(ReportHelper.getStatusName(Integer.parseInt(reportOrderStatus)));
                    }
                }
                workOrderStatusView.setTextColor(ServiceOrderHelper.getOrderStatusColor(this, reportOrderStatus));
                reportItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a report row opens that order's report detail.
                        OrderDetailActivity.goForReportDetail(mContext, reportBean.getOrderId());
                    }
                });
            }
            LinearLayout bigDivider = view.findViewById(R.id.big_divider);
            // The last key point hides its large divider.
            if (i == keyPointList.size() - 1) {
                bigDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans orderInfo in order and keeps each report whose point id and content id both equal the
     * given ones. It always returns a new list, which is empty when orderInfo is null or nothing
     * matches. equals is called on the arguments, so a report with null ids simply does not match.
     */
    private List<InspectionReportBean> getReportListForKeyPoint(String inspectPointId, String contentId) {
        List<InspectionReportBean> orderInfo = detailBean.getOrderInfo();
        List<InspectionReportBean> resultList = new ArrayList<>();
        if (orderInfo != null) {
            for (InspectionReportBean reportBean : orderInfo) {
                if(inspectPointId.equals(reportBean.getInspectPointId()) &&contentId.equals(reportBean.getContentId())) {
                    resultList.add(reportBean);
                }
            }
        }
        return resultList;
    }

    @OnClick(R.id.button_dial_inspect_man)
    public void dialInspectMan(){
        if (detailBean == null) {
            return;
        }
        // No dialog opens when the inspector phone number is empty.
        final String phone = StringUtils.newString(detailBean.getInspectUserPhone());
        if (!TextUtils.isEmpty(phone)) {
            DialogManager.sendCall(this, phone, phone);
        }
    }
}
