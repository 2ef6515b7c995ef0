/*
 * Shows the sign-up detail for one contact. `refresh` posts the intent's `id` extra, and `setData`
 * fills in the contact's fields, the activity info, the sign-up time and the participant. Each
 * optional contact row, along with its divider where there is one, is hidden when its value is
 * empty. `setData` also stores the participant's phone in `phoneNumber`, which the call row's
 * click handler reads.
 */
package com.braberel.manager.ui.leaderacccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.retrofit.V36RetrofitManager;
import com.braberel.manager.ui.leaderacccount.bean.ActiveInfoDetailBean;
import com.braberel.manager.ui.leaderacccount.bean.ActivePartActiveBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LeaderActiveSignDetailActivity extends BaseTitleLoadViewActivity {
    @BindView(R.id.tx_contact_name)
    TextView txContactName;
    @BindView(R.id.tx_contact_sex)
    TextView txContactSex;
    @BindView(R.id.tx_contact_phone)
    TextView txContactPhone;
    @BindView(R.id.tx_birthday)
    TextView txBirthday;
    @BindView(R.id.tx_active_name)
    TextView txActiveName;
    @BindView(R.id.tx_active_address)
    TextView txActiveAddress;
    @BindView(R.id.tx_active_time)
    TextView txActiveTime;
    @BindView(R.id.tx_sign_time)
    TextView txSignTime;
    @BindView(R.id.tx_part_name)
    TextView txPartName;
    @BindView(R.id.tx_part_phone)
    TextView txPartPhone;
    @BindView(R.id.line_phone)
    View linePhone;
    @BindView(R.id.linear_birthday)
    LinearLayout linearBirthday;
    @BindView(R.id.linear_phone)
    LinearLayout linearPhone;
    @BindView(R.id.linear_name)
    LinearLayout linearName;
    @BindView(R.id.line_name)
    View lineName;
    @BindView(R.id.refresh_layotut)
    SwipeRefreshLayout refresh_layotut;
    @BindView(R.id.linear_sex)
    LinearLayout linearSex;
    @BindView(R.id.line_sex)
    View lineSex;
    /**
     * Created lazily on the first `refresh`, since `setContent` does not create it.
     */
    private ActiveService apiService;
    private ActiveInfoDetailBean.Data activeInfoDetailBean;
    /**
     * Stays null until the first complete response, so tapping the call row before then does
     * nothing.
     */
    private String phoneNumber;

    @Override
    protected int getLayoutResId() {
        return R.layout.leader_active_sign_detail_activity;
    }

    @Override
    protected void setContent() {
        // Only hooks pull-to-refresh; the service and the id are handled inside `refresh`.
        refresh_layotut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void refresh() {
        // Read from the intent on every refresh, so repeated refreshes always query the same
        // record.
        String id = getIntent().getStringExtra("id");

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        refresh_layotut.setRefreshing(true);
        if (apiService == null)
            apiService = V36RetrofitManager.createService(ActiveService.class);
        AdvancedRetrofitHelper.enqueue(this, apiService.getLeaderActiveInfoDetail("wgHotActiveActionV36!getHotActiveApplySignupUser.action", params), new SimpleRetrofitCallback<ActiveInfoDetailBean>() {
            @Override
            public void onSuccess(Call<ActiveInfoDetailBean> call, ActiveInfoDetailBean resp) {
                super.onSuccess(call, resp);
                refresh_layotut.setRefreshing(false);

                activeInfoDetailBean = resp.getData();

                // An incomplete response returns quietly and leaves the values already on screen.
                // Unlike the sign screen, this shows no toast and does not close.
                if (activeInfoDetailBean == null ||
                        activeInfoDetailBean.getActiveInfo() == null ||
                        activeInfoDetailBean.getContectPeopleList() == null ||
                        activeInfoDetailBean.getPartPeople() == null) {

                    return;
                }


                setData();
            }

            @Override
            public void onError(Call<ActiveInfoDetailBean> call, BaseResp baseResp) {
                super.onError(call, baseResp);
                refresh_layotut.setRefreshing(false);

                // On error the message is shown, but the screen stays open so a pull-to-refresh
                // can retry.
                CustomToast.makeToast(LeaderActiveSignDetailActivity.this, baseResp.getMsg());
            }
        });

    }

    @Override
    protected String getTitleString() {
        return "签到详情";
    }

    private void setData() {
        // On this response the getter returns a single contact, not a list.
        ActivePartActiveBean.ContectPeople contectPeople = activeInfoDetailBean.getContectPeopleList();
        // Each row and its divider are set both ways, not just hidden, because the same views are
        // reused across refreshes and an earlier empty value may have hidden them.
        if (TextUtils.isEmpty(contectPeople.getUserName())) {
            linearName.setVisibility(View.GONE);
            lineName.setVisibility(View.GONE);
        } else {
            linearName.setVisibility(View.VISIBLE);
            lineName.setVisibility(View.VISIBLE);
            txContactName.setText(contectPeople.getUserName());
        }

        if (TextUtils.isEmpty(contectPeople.getMobile())) {
            linearPhone.setVisibility(View.GONE);
            linePhone.setVisibility(View.GONE);
        } else {
            linearPhone.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            txContactPhone.setText(contectPeople.getMobile());
        }

        if (TextUtils.isEmpty(contectPeople.getSexStr())) {
            linearSex.setVisibility(View.GONE);
            lineSex.setVisibility(View.GONE);
        } else {
            linearSex.setVisibility(View.VISIBLE);
            lineSex.setVisibility(View.VISIBLE);
            txContactSex.setText(contectPeople.getSexStr());
        }

        // The birthday row has no divider, so only the row itself is toggled.
        if (TextUtils.isEmpty(contectPeople.getBirthday())) {
            linearBirthday.setVisibility(View.GONE);
        } else {
            linearBirthday.setVisibility(View.VISIBLE);
            txBirthday.setText(contectPeople.getBirthday());
        }

        ActivePartActiveBean.ActiveInfo activeInfo = activeInfoDetailBean.getActiveInfo();
        txActiveName.setText(activeInfo.getActiveName());
        txActiveAddress.setText(activeInfo.getActiveAddress());
        txActiveTime.setText(activeInfo.getActiveTime());


        // The sign-up time comes from the contact, not from the activity info.
        txSignTime.setText(contectPeople.getSignupTime());


        ActivePartActiveBean.PartPeople partPeople = activeInfoDetailBean.getPartPeople();
        txPartName.setText(partPeople.getName());
        txPartPhone.setText(partPeople.getPhone());

        // The call button dials the participant's phone, not the contact's mobile shown above.
        phoneNumber = partPeople.getPhone();
    }

    @OnClick(R.id.linear_phone_call)
    public void onViewClicked() {
        // A null or empty number makes the tap a no-op.
        if (!TextUtils.isEmpty(phoneNumber)) {
            DialogManager.sendCall(this, phoneNumber, phoneNumber);
        }
    }
}
