/*
 * Registers a car visit against a shared-parking order whose id arrives as the "id" extra.
 * setContent wires pull-to-refresh and the load view's reload to refresh(), which fetches the
 * visitor record and fills the read-only fields through setupViews. The user picks a gender and
 * edits a remark in InputMemoActivity. submit posts those with the fetched visitor fields and
 * closes the screen with RESULT_OK on success. The fetched visitorBean is shared state: submit and
 * dialOwner do nothing until it has loaded.
 */
package com.braberel.manager.ui.sharedparking;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.checkin.InputMemoActivity;
import com.braberel.manager.ui.sharedparking.api.SharedParkingService;
import com.braberel.manager.ui.sharedparking.bean.SharedParkingVisitorBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.LoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CarVisitRegisterActivity extends BaseTitleLoadViewActivity {

    @BindView(R.id.visit_address)
    TextView visitAddressView;
    @BindView(R.id.owner_name)
    TextView ownerNameView;
    @BindView(R.id.visitor_name)
    TextView visitorNameView;
    @BindView(R.id.visitor_phone)
    TextView visitorPhoneView;
    @BindView(R.id.gender_male)
    TextView maleView;
    @BindView(R.id.gender_female)
    TextView femaleView;
    @BindView(R.id.visitor_platenumber)
    TextView visitorPlatenumberView;
    @BindView(R.id.remark)
    TextView remarkView;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Matched in onActivityResult to recognise the remark editor's result.
     */
    private static final int REQUEST_REMARK = 1;

    private SharedParkingService apiService;

    /**
     * Set once from the launching intent. An empty value closes the screen before any request is
     * made.
     */
    private String sharedParkingOrderId;
    /**
     * Stays null until the first successful fetch. onError relies on that null to choose between
     * the error view and keeping the shown data.
     */
    private SharedParkingVisitorBean visitorBean;

    /**
     * "1" means male and "2" female, as sent in the gender parameter. setSex runs only on a click,
     * so the check icons show the layout's state until then.
     */
    private String gender = "1";

    LoadView loadView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car_visit_register;
    }

    @Override
    protected String getTitleString() {
        return "车访登记";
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

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Checked before apiService is created. The early return leaves apiService null, which is
        // why refresh guards on the order id too.
        sharedParkingOrderId = getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(sharedParkingOrderId))
        {
            UIHelper.finish(this);
            return;
        }

        apiService = RetrofitManager.createService(SharedParkingService.class);

        loadView.onLoad();
    }

    @Override
    protected void refresh() {
        if(TextUtils.isEmpty(sharedParkingOrderId))
            return;
        // onEnd stops both the load view and the swipe spinner, because either one may have
        // started this fetch.
        AdvancedRetrofitHelper.enqueue(this, apiService.getVisitor(sharedParkingOrderId), new SimpleRetrofitCallback<SimpleResp<SharedParkingVisitorBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<SharedParkingVisitorBean>> call, SimpleResp<SharedParkingVisitorBean> resp) {
                visitorBean = resp.getData();
                setupViews();
            }

            @Override
            public void onError(Call<SimpleResp<SharedParkingVisitorBean>> call, String errorCode, String message) {
                if(TextUtils.isEmpty(message))
                    CustomToast.serverError(mContext);
                else
                    CustomToast.makeToast(mContext, message);
                // If a refresh fails after data was already shown, the old data stays on screen
                // instead of switching to the error view.
                if(visitorBean == null && loadView != null)
                    loadView.onError();
            }

            @Override
            public void onEnd(Call<SimpleResp<SharedParkingVisitorBean>> call) {
                // Null checks keep onEnd from failing if it runs after the views are gone.
                if (loadView != null)
                    loadView.onloadFinish();
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupViews() {
        if (visitorBean == null) {
            return;
        }
        // Non-empty address parts are joined with "-". For example block "A", building "3", no
        // unit and room "101" give "A-3-101".
        List<String> addressList = new ArrayList<>();
        String blockName = visitorBean.getBlockName();
        if (!TextUtils.isEmpty(blockName))
            addressList.add(blockName);
        String buildingNumber = visitorBean.getBuildingNumber();
        if (!TextUtils.isEmpty(buildingNumber))
            addressList.add(buildingNumber);
        String unit = visitorBean.getUnit();
        if (!TextUtils.isEmpty(unit))
            addressList.add(unit);
        String room = visitorBean.getRoom();
        if (!TextUtils.isEmpty(room))
            addressList.add(room);
        String ownerAddress = TextUtils.join("-", addressList);
        visitAddressView.setText(ownerAddress);
        String ownerPhone = visitorBean.getOwnerPhone();
        // The owner phone is appended in full-width parentheses only when present; otherwise the
        // name appears alone.
        String ownerNameAndPhone = StringUtils.newString(visitorBean.getOwnerName()) + (TextUtils.isEmpty(ownerPhone) ? "" : String.format("（%s）", ownerPhone));
        ownerNameView.setText(ownerNameAndPhone);
        visitorNameView.setText(StringUtils.newString(visitorBean.getSurname()));
        visitorPhoneView.setText(StringUtils.newString(visitorBean.getMobilePhone()));
        visitorPlatenumberView.setText(StringUtils.newString(visitorBean.getPlateNumber()));
    }

    @OnClick(R.id.button_remark)
    public void goRemark() {
        Intent intent = new Intent(this, InputMemoActivity.class);
        // The current remark is passed as "data" so the editor opens with it, and the result is
        // read back from the same key.
        intent.putExtra("data", Utils.getText(remarkView));
        startActivityForResult(intent, REQUEST_REMARK);

        // A slide-from-below animation replaces the default one for the opening screen.
        overridePendingTransition(R.anim.from_down_in, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The remark is replaced whenever this request returns a non-null intent; resultCode is
        // not consulted.
        if (requestCode == REQUEST_REMARK) {
            if (data != null) {
                String remarkText = StringUtils.newString(data.getStringExtra("data"));
                remarkView.setText(remarkText);
            }
        }
    }

    @OnClick(R.id.button_submit)
    public void submit() {
        // Without a loaded visitor record there is nothing to submit.
        if (visitorBean == null)
            return;
        // Gender and remark come from user input and visitorPurpose is fixed. Every other value is
        // copied from the fetched record or the order id.
        Map<String, String> params = new HashMap<>();
        params.put("gender", gender);
        params.put("mobilePhone", StringUtils.newString(visitorBean.getMobilePhone()));
        params.put("ownerId", StringUtils.newString(visitorBean.getOwnerId()));
        params.put("ownerName", StringUtils.newString(visitorBean.getOwnerName()));
        params.put("ownerPhone", StringUtils.newString(visitorBean.getOwnerPhone()));
        params.put("plateNumber", StringUtils.newString(visitorBean.getPlateNumber()));
        params.put("remark", Utils.getText(remarkView));
        params.put("roomId", StringUtils.newString(visitorBean.getRoomId()));
        params.put("sharkParkOrderId", sharedParkingOrderId);
        params.put("surname", StringUtils.newString(visitorBean.getSurname()));
        params.put("visitorPurpose", "访客");
        // The progress dialog is shown before the request is queued and dismissed in onEnd.
        Dialog dialog = DialogManager.showProgressDialog(this, "请稍后");
        AdvancedRetrofitHelper.enqueue(this, apiService.registerCarVisit(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp resp) {
                // RESULT_OK tells the launching screen that registration succeeded before this one
                // closes.
                setResult(RESULT_OK);
                UIHelper.finish(CarVisitRegisterActivity.this);
            }

            @Override
            public void onError(Call<BaseResp> call, String errorCode, String message) {
                if(TextUtils.isEmpty(message))
                    CustomToast.serverError(mContext);
                else
                    CustomToast.makeToast(mContext, message);
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    @OnClick(R.id.button_call_owner)
    public void dialOwner() {
        if (visitorBean == null)
            return;
        String ownerPhone = visitorBean.getOwnerPhone();
        // The owner phone is passed as both the shown text and the number to call.
        DialogManager.sendCall(this, ownerPhone, ownerPhone);
    }

    @OnClick(R.id.gender_male)
    public void selectMale() {
        gender = "1";

        setSex();
    }

    @OnClick(R.id.gender_female)
    public void selectFemale() {
        gender = "2";

        setSex();
    }

    /**
     * Swaps the check icons to match gender. Any value other than "1" or "2" leaves both icons as
     * they are.
     */
    private void setSex()
    {
        if("1".equals(gender))
        {
            maleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_on, 0);
            femaleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_off, 0);
        }
        else if("2".equals(gender))
        {
            femaleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_on, 0);
            maleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_off, 0);
        }
    }
}
