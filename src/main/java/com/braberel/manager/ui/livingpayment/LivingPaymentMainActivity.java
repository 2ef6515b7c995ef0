/*
 * Runs the first step of the living-payment flow: the user picks a room, the owners registered for
 * that room are fetched and listed, and the next button opens the bill selection screen. The click
 * handler leaves at most one owner ticked as payer, and that payer may be attached to the next
 * screen. A room choice comes back through onActivityResult, which stores the new room id and
 * calls match() to reload owners. match() hands the same list to ownerList and the adapter, which
 * the click handlers then index. The owner section stays hidden until the room text view holds
 * text, and onNewIntent clears the room to start over.
 */
package com.braberel.manager.ui.livingpayment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.checkin.address.BuildChooseForOwnerActivity;
import com.braberel.manager.ui.livingpayment.adapter.LivingPaymentOwnerSelectAdapter;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOwnerBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayerBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;
import com.braberel.manager.ui.user.OwnerEditActivity;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 生活缴费入口：选择房号和缴费人
 */

public class LivingPaymentMainActivity extends BaseTitleLoadViewActivity {
    /**
     * Request code for the owner edit screen. Any result for it, whatever the result code, clears
     * the payer and reloads the owner list.
     */
    public static final int REQUEST_REFRESH = 14;
    @BindView(R.id.act_payment_s1_owner_recycler)
    RecyclerView actPaymentS1OwnerRecycler;
    @BindView(R.id.act_payment_s1_add_owner)
    LinearLayout actPaymentS1AddOwner;
    @BindView(R.id.act_payment_s1_next_btn)
    Button actPaymentS1NextBtn;
    @BindView(R.id.activity_payment_list)
    LinearLayout activityPaymentList;
    @BindView(R.id.act_livingpn_roomId_selectTv)
    TextView roomIdSelectTv;
    @BindView(R.id.frame_step1)
    FrameLayout frame_step1;
    @BindView(R.id.iv_step1)
    ImageView iv_step1;
    @BindView(R.id.tv_step1)
    TextView tv_step1;
    @BindView(R.id.view1_right)
    View view1_right;
    @BindView(R.id.view2_left)
    View view2_left;
    @BindView(R.id.frame_step2)
    FrameLayout frame_step2;
    @BindView(R.id.iv_step2)
    ImageView iv_step2;
    @BindView(R.id.tv_step2)
    TextView tv_step2;
    @BindView(R.id.view2_right)
    View view2_right;
    @BindView(R.id.view3_left)
    View view3_left;
    @BindView(R.id.frame_step3)
    FrameLayout frame_step3;
    @BindView(R.id.iv_step3)
    ImageView iv_step3;
    @BindView(R.id.tv_step3)
    TextView tv_step3;
    @BindView(R.id.view3_right)
    View view3_right;
    @BindView(R.id.view4_left)
    View view4_left;
    @BindView(R.id.frame_step4)
    FrameLayout frame_step4;
    @BindView(R.id.iv_step4)
    ImageView iv_step4;
    @BindView(R.id.tv_step4)
    TextView tv_step4;

    /**
     * Last owner list loaded. The click handlers index into it by adapter position, so
     * it must be the same list the adapter was given.
     */
    private List<LivingPaymentOwnerBean> ownerList;
    private LivingPaymentOwnerSelectAdapter livingPaymentOwnerSelectAdapter;
    /**
     * Room id as built by ContentUtils.getHouseId. It is null until a room is picked and again
     * after onNewIntent, and it is sent both as the roomId query parameter and to the owner edit
     * screen.
     */
    private String roomId;
    /**
     * Owner currently ticked as payer, or null. It is cleared whenever a room result or an owner
     * edit result triggers a reload.
     */
    private LivingPaymentOwnerBean payUserBean;
    /**
     * Created on the first match() call and reused after that.
     */
    private LivingPaymentService apiService;

    public static void start(Context context) {
        UIHelper.jump(context, LivingPaymentMainActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_livingpayment_step1;
    }

    @Override
    protected String getTitleString() {
        return "生活缴费";
    }


    @Override
    public String getBarRightText() {
        return getString(R.string.livingpayment_payment_orders);
    }

    @Override
    protected void barRightOnclick() {
        PaymentOrderActivity.start(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //重置数据
        roomId = null;
        roomIdSelectTv.setText(null);
        // With the text cleared, showView hides the owner section until a new room is chosen.
        showView();
    }

    @Override
    protected void setContent() {
        setStepsView();
        showView();
        actPaymentS1OwnerRecycler.setLayoutManager(new LinearLayoutManager(this));
        actPaymentS1OwnerRecycler.setNestedScrollingEnabled(false);
        livingPaymentOwnerSelectAdapter = new LivingPaymentOwnerSelectAdapter();
        actPaymentS1OwnerRecycler.setAdapter(livingPaymentOwnerSelectAdapter);
        // Single-choice toggle over the whole list: the tapped row flips its checked flag and
        // every other row is unchecked. For example, with three rows where row 0 is ticked,
        // tapping row 2 unchecks row 0, checks row 2 and sets payUserBean to it. Tapping row 2
        // again unchecks it and sets payUserBean to null.
        actPaymentS1OwnerRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < ownerList.size(); i++) {
                    LivingPaymentOwnerBean o = ownerList.get(i);
                    if (position == i) {
                        if (!o.getChecked()) {
                            o.setChecked(true);
                            payUserBean = o;
                        } else {
                            o.setChecked(false);
                            payUserBean = null;
                        }
                    } else {
                        o.setChecked(false);
                    }
                }
                // A full refresh is used because up to two rows change state in one tap.
                livingPaymentOwnerSelectAdapter.notifyDataSetChanged();
            }
        });
        // A tap on a child view inside a row starts a call to that row's mobile number. The
        // position indexes ownerList, which is the adapter's data list.
        actPaymentS1OwnerRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DialogManager.sendCall(LivingPaymentMainActivity.this, ownerList.get(position).getMobileNum());
            }
        });
    }

    /**
     * Handles the three clickable areas that the binding class wires to this method.
     */
    @OnClick({R.id.act_livingpn_roomId_select_layout, R.id.act_payment_s1_add_owner, R.id.act_payment_s1_next_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.act_livingpn_roomId_select_layout:
                //房号选择
                UIHelper.jumpForResult(mContext, BuildChooseForOwnerActivity.class, 4);
                break;
            case R.id.act_payment_s1_add_owner:
                //业主编辑
                intent = new Intent();
                // Passes the displayed address text and the current room id, which is null if no
                // room has been chosen yet.
                intent.putExtra("address", roomIdSelectTv.getText().toString());
                intent.putExtra("roomId", roomId);
                intent.setClass(this, OwnerEditActivity.class);
                UIHelper.jumpForResult(this, intent, REQUEST_REFRESH);
                break;
            case R.id.act_payment_s1_next_btn:
                // The room text, not roomId, gates the next step. The payer is optional and is
                // attached only when one is ticked.
                if (!TextUtils.isEmpty(roomIdSelectTv.getText().toString())) {
                    intent = new Intent().setClass(this, LivingPaymentBillSelectMainActivity.class);
                    if (payUserBean != null) {
                        // Copies the ticked owner into a payer bean, mapping user type and payment
                        // flag through LivingPaymentHelper.
                        LivingPaymentPayerBean payUser = new LivingPaymentPayerBean();
                        payUser.setPayerId(payUserBean.getId());
                        payUser.setPayerName(payUserBean.getUserName());
                        payUser.setPayerIdentity(LivingPaymentHelper.getPayerIdentity(payUserBean.getUserType()));
                        payUser.setContact(LivingPaymentHelper.isPaymentContact(payUserBean.getIsPayment()));
                        payUser.setPayerPhone(payUserBean.getMobileNum());
                        intent.putExtra("payUser", payUser);
                    }
                    UIHelper.jump(this, intent);
                } else {
                    CustomToast.makeToast(this, R.string.livingpayment_please_select_room);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the owners for roomId and replaces the list. Without a network connection it only
     * shows a toast and leaves the current list untouched. An empty roomId sends no roomId
     * parameter at all.
     */
    private void match() {
        if (checkNetwork()) {
            Map<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(roomId)) {
                paramMap.put("roomId", roomId);
            }
            // The dialog is dismissed in onEnd below.
            final Dialog dialog = DialogManager.showDialog(mContext, "查询中");
            if (apiService == null) {
                apiService = RetrofitManager.createService(LivingPaymentService.class);
            }
            advanceEnqueue(apiService.getOwnerList(paramMap), new SimpleRetrofitCallback<SimpleListResp<LivingPaymentOwnerBean>>() {
                @Override
                public void onEnd(Call<SimpleListResp<LivingPaymentOwnerBean>> call) {
                    DialogManager.dismiss(dialog);
                }

                @Override
                public void onSuccess(Call<SimpleListResp<LivingPaymentOwnerBean>> call, SimpleListResp<LivingPaymentOwnerBean> response) {
                    try {
                        // A missing or empty result still installs a fresh empty list, so owners
                        // from the previous room stop showing.
                        if (!ListUtils.isListEmpty(response.getData())) {
                            ownerList = response.getData();
                            // The same list object goes to both ownerList and the adapter. This is
                            // what lets the click handlers index ownerList by adapter position.
                            livingPaymentOwnerSelectAdapter.setNewData(ownerList);
                            livingPaymentOwnerSelectAdapter.notifyDataSetChanged();
                        } else {
                            ownerList = new ArrayList<>();
                            livingPaymentOwnerSelectAdapter.setNewData(ownerList);
                            livingPaymentOwnerSelectAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call<SimpleListResp<LivingPaymentOwnerBean>> call, String errorCode, String msg) {
                    CustomToast.makeNetErrorToast(mContext, msg);
                }
            });
        } else {
            CustomToast.netError(mContext);
        }
    }

    /**
     * Shows the owner section only while the room text is non-empty.
     */
    private void showView() {
        if (!TextUtils.isEmpty(roomIdSelectTv.getText())) {
            activityPaymentList.setVisibility(View.VISIBLE);
        } else {
            activityPaymentList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    // The room picker leaves the building id, room id and address in shared
                    // preferences. The two ids are combined here into the house id.
                    String houseId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(this), LMManagerSharePref.getRoomId(this));
                    // Picking the same room again does nothing, so a ticked payer survives. Only a
                    // different, non-empty id resets the payer and reloads the owners.
                    if (!TextUtils.isEmpty(houseId) && !houseId.equals(this.roomId)) {
                        payUserBean = null;
                        this.roomId = houseId;
                        roomIdSelectTv.setText(LMManagerSharePref.getAddress(mContext));
                        match();
                        showView();
                    }
                }
                break;
            case REQUEST_REFRESH:
                payUserBean = null;
                match();
                break;
            default:
                break;
        }
    }

    /**
     * Paints the four-step progress header with step 1 active. Step 1 gets the blue background and
     * shows its icon instead of its text. Steps 2 to 4 get the gray background with their text
     * shown, and all connector lines share one color.
     */
    private void setStepsView(){
        frame_step1.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        iv_step1.setVisibility(View.VISIBLE);
        tv_step1.setVisibility(View.GONE);
        view1_right.setBackgroundColor(Color.parseColor("#E3E4E6"));

        frame_step2.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_gray));
        view2_left.setBackgroundColor(Color.parseColor("#E3E4E6"));
        iv_step2.setVisibility(View.GONE);
        tv_step2.setVisibility(View.VISIBLE);
        view2_right.setBackgroundColor(Color.parseColor("#E3E4E6"));

        frame_step3.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_gray));
        view3_left.setBackgroundColor(Color.parseColor("#E3E4E6"));
        iv_step3.setVisibility(View.GONE);
        tv_step3.setVisibility(View.VISIBLE);
        view3_right.setBackgroundColor(Color.parseColor("#E3E4E6"));

        frame_step4.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_gray));
        view4_left.setBackgroundColor(Color.parseColor("#E3E4E6"));
        iv_step4.setVisibility(View.GONE);
        tv_step4.setVisibility(View.VISIBLE);

    }
}
