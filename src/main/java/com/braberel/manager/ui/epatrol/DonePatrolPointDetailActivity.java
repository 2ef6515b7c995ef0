/*
 * Shows the detail of one finished patrol point record. setContent reads the "logId" and
 * "patrolPointType" extras and closes the screen when there is no log id. refresh fetches the
 * record through EPatrolService.getPointLogDetail; it also runs on pull-to-refresh and from
 * reload. setupViews then fills the header fields and builds one row per patrol content item, with
 * nested rows for that item's work order reports. The fetched bean is shared by setupViews,
 * dialPatrolMan and the report click handlers. The stored "PermissionDtoUrl" preference decides
 * whether report rows use native order status and detail or a web page.
 */
package com.braberel.manager.ui.epatrol;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.blankj.utilcode.util.SPStaticUtils;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.ReportHelper;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean;
import com.braberel.manager.ui.epatrol.bean.ReportBean;
import com.braberel.manager.ui.epatrol.utils.EPatrolHelper;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.LoadView;
import com.orhanobut.logger.Logger;
import com.wi.share.common.lang.Strings;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class DonePatrolPointDetailActivity extends BaseTitleLoadViewActivity implements LoadView.ReloadListener {
    @BindView(R.id.bluetooth_number)
    TextView bluetoothNumberView;
    @BindView(R.id.patrol_location)
    TextView patrolLocationView;
    @BindView(R.id.patrol_route)
    TextView patrolRouteView;
    @BindView(R.id.patrol_style)
    TextView patrolStyleView;
    @BindView(R.id.patrol_style_layout)
    LinearLayout patrolStyleLayout;
    @BindView(R.id.patrol_man)
    TextView patrolManView;
    @BindView(R.id.button_dial_patrol_man)
    LinearLayout dialPatrolManButton;
    @BindView(R.id.check_time)
    TextView checkTimeView;
    @BindView(R.id.check_status)
    TextView checkStatusView;
    @BindView(R.id.key_points_container)
    LinearLayout keyPointsContainer;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in setContent only after the log id check passes, so refresh never reaches it
     * without a log id.
     */
    private EPatrolService apiService;
    private LoadView loadView;
    /**
     * Holds the last successful response and stays null until the first success. A failed refresh
     * leaves the previous bean and views in place.
     */
    private PatrolPointDetailBean bean;
    /**
     * Set once from the intent; refresh does nothing while it is empty.
     */
    private String pointLogId;

    @Override
    protected String getTitleString() {
        return "巡更点详情";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_done_epatrol_point_detail;
    }

    @Override
    protected void setContent() {

        Logger.e("+++++++++++++");

        // A missing "patrolPointType" extra becomes 0, which sends setupViews into the branch that
        // hides the device section.
        pointLogId = getIntent().getStringExtra("logId");
        patrolPointType = getIntent().getIntExtra("patrolPointType", 0);

        // Without a log id there is nothing to request, so the activity finishes before the
        // refresh listener, service or load view are set up.
        if (TextUtils.isEmpty(pointLogId)) {
            UIHelper.finish(this);
            return;
        }
        patrolStyleLayout.setVisibility(View.VISIBLE);
        // Pull-to-refresh reruns the same request; onEnd stops the spinner afterwards.
        refreshLayout.setOnRefreshListener(this::refresh);
        apiService = RetrofitManager.createService(EPatrolService.class);
        loadView = LoadView.create(this);
        loadView.setReloadListener(this);
        loadView.onLoad();
    }

    @Override
    protected void refresh() {
        if (TextUtils.isEmpty(pointLogId))
            return;
        // onSuccess replaces bean and rebuilds every view. onError shows the server message and
        // the load view's error state. onEnd runs after either outcome.
        advanceEnqueue(apiService.getPointLogDetail(pointLogId), new SimpleRetrofitCallback<SimpleResp<PatrolPointDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PatrolPointDetailBean>> call, SimpleResp<PatrolPointDetailBean> resp) {
                bean = resp.getData();
                setupViews();
            }

            @Override
            public void onError(Call<SimpleResp<PatrolPointDetailBean>> call, String errorCode, String message) {
                CustomToast.showError(mContext, message);
                loadView.onError();
            }

            @Override
            public void onEnd(Call<SimpleResp<PatrolPointDetailBean>> call) {
                // The binding's unbind sets refreshLayout to null, so a response that arrives
                // after that must not touch it; the same guard is applied to loadView.
                if (loadView != null) {
                    loadView.onloadFinish();
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @BindView(R.id.layout_device_type)
    LinearLayout layout_device_type;
    @BindView(R.id.deviceLayout)
    LinearLayout deviceLayout;
    /**
     * Comes from the intent, not from bean. The device section follows this value, while the style
     * text follows bean.getPatrolPointType().
     */
    private int patrolPointType;

    private void setupViews() {
        if (bean == null)
            return;

        // Read on each rebuild and captured by the report click listeners. An absent or blank
        // value (default "") selects ServiceOrderHelper status text and the native order detail.
        // Any other value selects ReportHelper status names and the web detail page.
        String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
        patrolLocationView.setText(StringUtils.newString3(bean.getLocation()));
        patrolRouteView.setText(StringUtils.newString3(bean.getRouteName()));
        String patrolStyle = StringUtils.newString3(bean.getType());
        // The style text is derived from the bean's patrol point type, but its colour is derived
        // from the type string.
        patrolStyleView.setText(EPatrolHelper.getPatrolStyleText(bean.getPatrolPointType()));
        patrolStyleView.setTextColor(EPatrolHelper.getPatrolStyleTextColor(patrolStyle));

        // Types 1 and 4 both show the device section with the bluetooth number; any other value
        // hides it. layout_device_type is hidden in every branch.
        if (patrolPointType == 1) {
            deviceLayout.setVisibility(View.VISIBLE);
            layout_device_type.setVisibility(View.GONE);
            bluetoothNumberView.setText(StringUtils.newString3(bean.getBluetoothNum()));
        } else if (patrolPointType == 4) {
            deviceLayout.setVisibility(View.VISIBLE);
            layout_device_type.setVisibility(View.GONE);
            bluetoothNumberView.setText(StringUtils.newString3(bean.getBluetoothNum()));

        } else {
            deviceLayout.setVisibility(View.GONE);
            layout_device_type.setVisibility(View.GONE);

        }

        String latestPatrolMan = StringUtils.newString3(bean.getDealUserName());
        // The dial button is shown when there is a name, but dialPatrolMan checks the phone
        // separately, so with no phone a tap does nothing.
        if (!TextUtils.isEmpty(latestPatrolMan)) {
            dialPatrolManButton.setVisibility(View.VISIBLE);
            patrolManView.setText(latestPatrolMan);
        } else {
            dialPatrolManButton.setVisibility(View.GONE);
        }

        checkTimeView.setText(StringUtils.newString3(bean.getFinishTime()));
        String checkStatus = StringUtils.newString3(bean.getStatus());
        checkStatusView.setText(EPatrolHelper.getCheckStatusText(checkStatus));
        checkStatusView.setTextColor(EPatrolHelper.getCheckStatusTextColor(checkStatus));
        // This runs after the style text was set above, so for status "3" the style always reads
        // "--".
        if (checkStatus.equals("3")){
            patrolStyleView.setText("--");

        }

        // Clears rows from earlier refreshes so a rebuild does not append duplicates.
        keyPointsContainer.removeAllViews();

        List<PatrolKeyPointBean> keyPointList = bean.getPatrolContents();
        if (keyPointList != null) {
            for (int i = 0; i < keyPointList.size(); i++) {
                // The row is inflated against the container without attaching, so it gets the
                // container's layout params, and is then added explicitly.
                View view = LayoutInflater.from(this).inflate(R.layout.done_key_point_item, keyPointsContainer, false);
                keyPointsContainer.addView(view);

                PatrolKeyPointBean patrolKeyPointBean = keyPointList.get(i);

                TextView indexView = view.findViewById(R.id.key_point_index);
                // The displayed index is 1-based; the third item (i = 2) shows "3、".
                indexView.setText(String.format(Locale.CHINA, "%d、", i + 1));

                TextView nameView = view.findViewById(R.id.key_point_name);
                nameView.setText(StringUtils.newString(patrolKeyPointBean.getContent()));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.e("############");
                    }
                });

                List<ReportBean> reportList = patrolKeyPointBean.getReportList();
                // The continue also skips the divider step at the end of the loop body, so the
                // last-row divider is only hidden when that row has reports.
                if (reportList == null || reportList.size() == 0)
                    continue;

                LinearLayout reportLayout = view.findViewById(R.id.report_layout);
                reportLayout.setVisibility(View.VISIBLE);

                LinearLayout reportListLayout = view.findViewById(R.id.report_list_container);

                for (ReportBean reportBean : reportList) {
                    View reportItemView = LayoutInflater.from(this).inflate(R.layout.patrol_keypoint_report_item, reportListLayout, false);
                    reportListLayout.addView(reportItemView);
                    //工单编号
                    TextView workOrderNoView = reportItemView.findViewById(R.id.work_order_no);
                    workOrderNoView.setText(StringUtils.newString(reportBean.getSerialNumber()));
                    //工单状态
                    TextView workOrderStatusView = reportItemView.findViewById(R.id.work_order_status);
                    String reportOrderStatus = StringUtils.newString(reportBean.getOrderStatus());
                    // With no preference, the raw status string goes to ServiceOrderHelper.
                    // Otherwise a blank status maps to ReportHelper.getStatusName(-1), and any
                    // other status is parsed as an integer, e.g. "2" becomes getStatusName(2).
                    if (Strings.isBlank(permissionDtoUrl)) {
                        workOrderStatusView.setText(ServiceOrderHelper.getOrderStatusText(reportOrderStatus));
                    } else {
                        if (Strings.isBlank(reportOrderStatus)) {
                            workOrderStatusView.setText(ReportHelper.getStatusName(-1));
                        } else {
                            workOrderStatusView.setText(ReportHelper.getStatusName(Integer.parseInt(reportOrderStatus)));
                        }
                    }
                    // The colour always comes from ServiceOrderHelper with the raw status,
                    // whichever text branch ran above.
                    workOrderStatusView.setTextColor(ServiceOrderHelper.getOrderStatusColor(this, reportOrderStatus));

                    reportItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.e("############");
                            if (Strings.isBlank(permissionDtoUrl)) {
                                OrderDetailActivity.goForReportDetail(mContext, reportBean.getOrderId());
                            } else {
                                Intent intent = new Intent(mContext, SSWebView.class);
                                // The order id is appended as a query parameter, e.g. an order id
                                // of 42 gives URL_RECORD_DETAIL + "?orderId=42".
                                String urlRecordDetail = Constant.URL_RECORD_DETAIL + "?orderId=" + reportBean.getOrderId();
                                intent.putExtra("h5Url", urlRecordDetail);
                                // The point id is sent as both deviceId and parentId, the route
                                // name as deviceName, and the log id as childId.
                                String deviceId = bean.getPointId();
                                String deviceName = bean.getRouteName();
                                intent.putExtra("deviceId", deviceId);
                                intent.putExtra("deviceName", deviceName);
                                intent.putExtra("reportPageCode", 2);
                                intent.putExtra("address", bean.getLocation());
                                intent.putExtra("parentId", bean.getPointId());  //parentId
                                intent.putExtra("childId", bean.getPointLogId()); //childId
                                UIHelper.jump(mContext, intent);
                            }
                        }
                    });
                }

                LinearLayout bigDivider = view.findViewById(R.id.big_divider);
                // Removes the trailing divider under the last key point row.
                if (i == keyPointList.size() - 1)
                    bigDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the phone from the last fetched bean for both arguments of DialogManager.sendCall.
     */
    @OnClick(R.id.button_dial_patrol_man)
    public void dialPatrolMan() {
        if (bean == null)
            return;

        final String patrolManPhone = bean.getDealUserPhone();
        if (TextUtils.isEmpty(patrolManPhone))
            return;

        DialogManager.sendCall(this, patrolManPhone, patrolManPhone);
    }

    /**
     * Retry entry from the load view's error state: it puts the view back into loading, then
     * requests again.
     */
    @Override
    public void reload() {
        loadView.onLoad();
        refresh();
    }
}
