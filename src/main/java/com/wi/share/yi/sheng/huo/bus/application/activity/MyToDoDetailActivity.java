/*
 * Shows one public-car work order's detail and lets the user act on it. The id comes from the
 * launching bundle, and a PublicCarManager request loads the detail. Its onNext stores the record
 * id and applicant phone, fills the text views, and uses the approve flag and isLast to choose
 * which bottom buttons appear. Reject and agree open a comment dialog, and the confirmed text is
 * sent with 0 or 1 as the approval value. On success the screen posts AddDispatchCarEvent and
 * closes, and it also closes whenever it receives that event.
 */
package com.wi.share.yi.sheng.huo.bus.application.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.orhanobut.logger.Logger;
import com.wi.share.common.lang.Strings;
import com.wi.share.common.ui.activity.BaseActivity;
import com.wi.share.model.base.event.ModelEventBus;
import com.wi.share.xiang.yuan.entity.WorkOrderDetailDto;
import com.wi.share.xiang.yuan.entity.event.AddDispatchCarEvent;
import com.wi.share.xiang.yuan.manager.PublicCarManager;
import com.wi.share.yi.sheng.huo.bus.application.R;
import com.wi.share.yi.sheng.huo.bus.application.R2;
import com.wi.share.yi.sheng.huo.bus.application.dialog.MessageDialog;
import com.wi.share.yi.sheng.huo.bus.application.helper.ApplicationHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyToDoDetailActivity extends BaseActivity {

    @BindView(R2.id.tv_work_order_serial_number)
    TextView tvWorkOrderSerialNumber;//工单编号
    @BindView(R2.id.tv_application_time)
    TextView tvApplicationTime;//申请时间
    @BindView(R2.id.tv_approval_record)
    TextView tvApprovalRecord;//审批记录
    @BindView(R2.id.tv_applicant_name)
    TextView tvApplicantName;//申请人

    @BindView(R2.id.tv_room_number)
    TextView tvRoomNumber;//房号


    @BindView(R2.id.tv_car_business_type)
    TextView tvCarBusinessType;//公车业务类型
    @BindView(R2.id.tv_start_use_car_time)
    TextView tvStartUseCarTime;//用车开始时间

    @BindView(R2.id.tv_use_car_end_time)
    TextView tvUseCarEndTime;//用车结束时间
    @BindView(R2.id.tv_use_car_number_of_users)
    TextView tvUseCarNumberOfUsers;//用车人数
    @BindView(R2.id.tv_destination)
    TextView tvDestination;

    @BindView(R2.id.tv_address)
    TextView tvAddress;

    @BindView(R2.id.tv_use_car_cause)
    ExpandableTextView tvUseCarCause;

    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.space)
    Space space;
    @BindView(R2.id.tv_agree)
    TextView tvAgree;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R2.id.tv_add_car_info)
    TextView tvAddCarInfo;

    /**
     * Id of the order to load and approve, taken from the launching bundle.
     */
    private String workOrderId;
    private PublicCarManager publicCarManager;
    /**
     * Only chooses the title: 0 gives the to-do title and any other value the done title.
     */
    private int finished;
    /**
     * Id returned in the loaded detail; it stays null until the detail request delivers and is
     * what the approval record and add-car screens receive.
     */
    private String id;
    /**
     * Applicant phone from the loaded detail; it stays null until then.
     */
    private String phone;
    private boolean isVisibleBottom;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_to_do_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Missing keys fall back to "-1" for the order id, 0 (the to-do title) for finished and
        // true for visibleBottom.
        workOrderId = extras.getString("workOrderId", "-1");
        finished = extras.getInt("finished", 0);
        isVisibleBottom = extras.getBoolean("visibleBottom", true);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitle(finished == 0 ? "我的待办" : "我的已办");
        Logger.e("finished：" + finished);
        // Kept in a field because approveWorkOrder reuses the same manager, so approval clicks
        // depend on this having run first.
        publicCarManager = new PublicCarManager();
        // The detail arrives asynchronously; until onNext runs, the views keep whatever the layout
        // defines and id and phone stay null.
        publicCarManager.workOrderDetail(workOrderId)
                .subscribe(new BaseObserver<WorkOrderDetailDto>() {
                    @Override
                    public void onNext(WorkOrderDetailDto workOrderDetailDto) {
                        super.onNext(workOrderDetailDto);
                        id = workOrderDetailDto.getId();
                        phone = workOrderDetailDto.getInuserPhone();
                        setData(workOrderDetailDto);
                    }
                });
    }

    /**
     * Each value goes through a string resource format, so a field's label and value appear in one
     * TextView.
     */
    private void setData(WorkOrderDetailDto workOrderDetailDto) {
        tvWorkOrderSerialNumber.setText(getString(R.string.work_order_number, workOrderDetailDto.getWorkOrderNumber()));
        tvApplicationTime.setText(getString(R.string.application_date_time, workOrderDetailDto.getApplicationDatetime()));
        tvApplicantName.setText(getString(R.string.formart_string, workOrderDetailDto.getInuserName()));
        tvRoomNumber.setText(getString(R.string.house_name, workOrderDetailDto.getHouseName()));
        tvCarBusinessType.setText(getString(R.string.formart_string, workOrderDetailDto.getWorkOrderName()));
        tvStartUseCarTime.setText(getString(R.string.formart_string, workOrderDetailDto.getUseStartDatetime()));
        tvUseCarEndTime.setText(getString(R.string.formart_string, workOrderDetailDto.getUseEndDatetime()));
        tvUseCarNumberOfUsers.setText(getString(R.string.use_car_number_of_people, workOrderDetailDto.getPeopleNumber()));
        tvDestination.setText(getString(R.string.formart_string, workOrderDetailDto.getArea()));
        // A blank detail address shows a fixed placeholder rather than an empty value.
        tvAddress.setText(getString(R.string.formart_string, Strings.isBlank(workOrderDetailDto.getDetailAddr()) ? "无" : workOrderDetailDto.getDetailAddr()));
        tvUseCarCause.setContent(getString(R.string.formart_string, workOrderDetailDto.getReason()));
        // Runs last, so the bottom bar reflects the permissions of this particular detail.
        setCompetence(workOrderDetailDto.isApprove(), workOrderDetailDto.getIsLast());
    }

    /**
     * isApprove with isLast 1 shows only the add-car button. isApprove with any other isLast shows
     * reject and agree with the space between them. Otherwise the whole bottom bar is hidden.
     */
    private void setCompetence(boolean isApprove, int isLast) {
        if (isApprove) {
            if (isLast == 1) {
                tvCancel.setVisibility(View.GONE);
                tvAgree.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                tvAddCarInfo.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                tvAgree.setVisibility(View.VISIBLE);
                space.setVisibility(View.VISIBLE);
                tvAddCarInfo.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
            }

        } else {
            tvCancel.setVisibility(View.GONE);
            tvAgree.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
            tvAddCarInfo.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        }
    }


    @OnClick(R2.id.tv_applicant_name)
    public void onTvCallPhoneClicked() {
        // phone is only set from the loaded detail; a blank value shows a message instead of
        // starting a call.
        if (Strings.isBlank(phone)) {
            showMsg("未获取到电话号码");
            return;
        }
        ApplicationHelper.callPhone(mContext, phone);
    }

    @OnClick(R2.id.tv_cancel)
    public void onTvCancelClicked() {
        // Reject sends 0 as the approval value, while agree below sends 1.
        approvalCommentsPop(0);
    }

    @OnClick(R2.id.tv_agree)
    public void onTvAgreeClicked() {
        approvalCommentsPop(1);
    }

    @OnClick(R2.id.tv_approval_record)
    public void onTvApprovalRecordClicked() {
        Bundle bundle = new Bundle();
        // Sends the id from the detail response, not the bundle's workOrderId.
        bundle.putString("workOrderId", id);
        readyGo(ApproveRecordActivity.class, bundle);
    }

    /**
     * Runs on the main thread because it finishes the activity; any delivered AddDispatchCarEvent
     * closes this detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDispatchCarEvent(AddDispatchCarEvent event) {
        finish();
    }

    @OnClick(R2.id.tv_add_car_info)
    public void onTvAddCarInfoClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("workOrderId", id);
        readyGo(AddDispatchCarInformationActivity.class, bundle);
    }

    /**
     * Nothing is sent until the dialog's confirm callback supplies the comment text; approve is
     * captured for that callback.
     */
    private void approvalCommentsPop(int approve) {
        MessageDialog.showApproveCommentDialog(this, new MessageDialog.OnClickListener() {
            @Override
            public void onConfirmClick(String value) {
                // Uses the workOrderId from the launching bundle, which is the same id the detail
                // was loaded with.
                approveWorkOrder(value, approve, workOrderId);
            }
        });
    }

    /**
     * Each onNext from the approval request shows a success message, notifies AddDispatchCarEvent
     * subscribers and then closes this screen.
     */
    private void approveWorkOrder(String value, int approve, String workOrderId) {
        publicCarManager.approveWorkOrder(value, approve, workOrderId)
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        showMsg("成功！");
                        ModelEventBus.post(new AddDispatchCarEvent());
                        finish();
                    }
                });
    }

}
