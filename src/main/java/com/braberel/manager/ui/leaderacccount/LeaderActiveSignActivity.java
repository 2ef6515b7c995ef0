/*
 * Signs participants in to an activity. `setContent` reads the `activeCode` extra, builds the
 * list, and hooks pull-to-refresh. `refresh` posts that code as `qrcode` to fetch one participant,
 * the activity info and a contact list, and `initData` shows them. Tapping a row toggles whether
 * that contact is chosen. The sign button joins the chosen ids with commas and posts them, and
 * when that request ends `refresh` reloads the screen. `contectPeopleList` is shared state: it
 * backs the adapter, `initData` refills it, and the click handler and `getChooseIdStr` read it.
 * `initData` therefore needs `initRecycleView` to have created both the list and the adapter.
 */
package com.braberel.manager.ui.leaderacccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.retrofit.V36RetrofitManager;
import com.braberel.manager.ui.leaderacccount.bean.ActivePartActiveBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class LeaderActiveSignActivity extends BaseTitleLoadViewActivity {

    @BindView(R.id.recycle_active_part)
    RecyclerView recyclerView;
    /**
     * Renders the rows of `contectPeopleList` and holds a reference to that same list object.
     */
    private BaseQuickAdapter baseQuickAdapter;
    @BindView(R.id.tx_part_name)
    TextView txPartName;
    @BindView(R.id.tx_part_phone)
    TextView txPartPhone;
    @BindView(R.id.tx_active_name)
    TextView txActiveName;
    @BindView(R.id.tx_active_time)
    TextView txActiveTime;
    @BindView(R.id.tx_active_address)
    TextView txActiveAddress;
    /**
     * Created in `setContent`; both `refresh` and `signActive` call through it, so `setContent`
     * must run before either of them.
     */
    private ActiveService apiService;
    /**
     * The adapter's backing list; it is only cleared and refilled, never reassigned after
     * `initRecycleView`.
     */
    private List<ActivePartActiveBean.ContectPeople> contectPeopleList;
    /**
     * The intent extra that is sent as the `qrcode` parameter on every refresh.
     */
    private String activeCode;
    private ActivePartActiveBean.Data activePartActiveBean;
    @BindView(R.id.refresh_layotut)
    SwipeRefreshLayout refresh_layotut;

    @Override
    protected int getLayoutResId() {
        return R.layout.leader_active_sign_activity;
    }

    @Override
    protected void setContent() {
        apiService = V36RetrofitManager.createService(ActiveService.class);
        activeCode = getIntent().getStringExtra("activeCode");

        initRecycleView();

        // A pull-to-refresh re-sends the same lookup with the same `activeCode`.
        refresh_layotut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });


    }

    @Override
    protected void refresh() {
        // Shows the spinner before the request starts; each callback below turns it off again.
        refresh_layotut.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put("qrcode", activeCode);
        AdvancedRetrofitHelper.enqueue(this, apiService.getScanActivePartInfo("wgHotActiveActionV36!getHotActiveApplyUserByQrcode.action", params), new SimpleRetrofitCallback<ActivePartActiveBean>() {
            @Override
            public void onSuccess(Call<ActivePartActiveBean> call, ActivePartActiveBean resp) {
                super.onSuccess(call, resp);
                refresh_layotut.setRefreshing(false);

                activePartActiveBean = resp.getData();
                // If any of the four parts is missing, there is nothing left to sign. The toast
                // reports that every participant has already signed in, and the screen closes.
                if (activePartActiveBean == null ||
                        activePartActiveBean.getActiveInfo() == null ||
                        activePartActiveBean.getContectPeopleList() == null ||
                        activePartActiveBean.getPartPeople() == null) {
                    CustomToast.makeToast(LeaderActiveSignActivity.this, "所有参与人都已签到");
                    finish();
                    return;
                }

                activePartActiveBean = resp.getData();

                initData();
            }

            @Override
            public void onError(Call<ActivePartActiveBean> call, BaseResp baseResp) {
                super.onError(call, baseResp);
                refresh_layotut.setRefreshing(false);

                // A server error shows the server's message and closes the screen, so the user
                // cannot act on stale data.
                CustomToast.makeToast(LeaderActiveSignActivity.this, baseResp.getMsg());
                finish();
            }
        });
    }

    /**
     * Refills the existing list in place because the adapter holds this exact object; assigning a
     * new list would leave the adapter drawing the old rows. The rows come from the response, so
     * any choices toggled earlier are replaced by the response's choice values.
     */
    private void initData() {
        contectPeopleList.clear();
        contectPeopleList.addAll(activePartActiveBean.getContectPeopleList());
        baseQuickAdapter.notifyDataSetChanged();

        ActivePartActiveBean.PartPeople partPeople = activePartActiveBean.getPartPeople();
        txPartName.setText(partPeople.getName());
        txPartPhone.setText(partPeople.getPhone());

        ActivePartActiveBean.ActiveInfo activeInfo = activePartActiveBean.getActiveInfo();
        txActiveName.setText(activeInfo.getActiveName());
        txActiveAddress.setText(activeInfo.getActiveAddress());
        txActiveTime.setText(activeInfo.getActiveTime());

    }

    @Override
    protected String getTitleString() {
        return "活动签到";
    }

    /**
     * Creates the backing list, the adapter and the tap handler; this must happen before
     * `initData` runs.
     */
    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        contectPeopleList = new ArrayList<>();
        baseQuickAdapter = new BaseQuickAdapter<ActivePartActiveBean.ContectPeople>(R.layout.item_active_part_people, contectPeopleList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ActivePartActiveBean.ContectPeople item) {
                // The check icon mirrors `isChoose`, so a toggle shows up once the adapter
                // redraws.
                baseViewHolder.setImageResource(R.id.img_check, item.isChoose() ? R.drawable.ic_checkin_selector_select : R.drawable.ic_checkin_selector);

                baseViewHolder.setText(R.id.tx_name, item.getUserName());
                baseViewHolder.setText(R.id.tx_sex, item.getSexStr());
                baseViewHolder.setText(R.id.tx_birthday, item.getBirthday());
                baseViewHolder.setText(R.id.tx_phone, item.getMobile());

                // Each detail row is hidden when its value is null or empty, because
                // `TextUtils.isEmpty` treats null as empty.
                baseViewHolder.setVisible(R.id.linear_name, !TextUtils.isEmpty(item.getUserName()));
                baseViewHolder.setVisible(R.id.linear_phone, !TextUtils.isEmpty(item.getMobile()));
                baseViewHolder.setVisible(R.id.linear_sex, !TextUtils.isEmpty(item.getSexStr()));
                baseViewHolder.setVisible(R.id.linear_birthday, !TextUtils.isEmpty(item.getBirthday()));


            }
        };

        recyclerView.setAdapter(baseQuickAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.list_divider));


        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Ignores a position of -1 (no adapter position) and any index outside the list,
                // for example a tap that lands while the list is being refilled.
                if (contectPeopleList.size() == 0 || contectPeopleList.size() <= i || i == -1)
                    return;

                ActivePartActiveBean.ContectPeople contectPeople = contectPeopleList.get(i);
                // Flips the contact's choice in place and redraws the whole list so its icon
                // updates.
                contectPeople.setChoose(!contectPeople.isChoose());
                baseQuickAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Builds the `id` parameter from the chosen contacts in list order. For example, if ids 3, 5
     * and 8 are listed and 3 and 8 are chosen, the result is "3,8"; if none are chosen, the result
     * is an empty string.
     */
    private String getChooseIdStr() {
        StringBuilder sb = new StringBuilder();
        ActivePartActiveBean.ContectPeople contectPeople;
        int len = contectPeopleList.size();
        for (int i = 0; i < len; i++) {
            contectPeople = contectPeopleList.get(i);
            if (contectPeople.isChoose()) {
                // comma only between chosen ids
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(contectPeople.getId());
            }
        }

        return sb.toString();
    }

    @OnClick(R.id.tx_sign)
    public void onViewClicked() {
        String ids = getChooseIdStr();

        // An empty id string means no contact is chosen, so a prompt is shown and no request is
        // sent.
        if (TextUtils.isEmpty(ids)) {
            CustomToast.makeToast(this, "请勾选至少一个参与人");
            return;
        }

        signActive(ids);
    }

    private void signActive(String idS) {
        // Paired with `misLoading` in `onEnd`.
        showLoading();
        Map<String, String> params = new HashMap<>();
        // All chosen ids travel together in a single `id` value.
        params.put("id", idS);
        AdvancedRetrofitHelper.enqueue(this, apiService.signActive("wgHotActiveActionV36!saveHotActiveSignup.action", params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp resp) {
                super.onSuccess(call, resp);
                CustomToast.makeToast(LeaderActiveSignActivity.this, "签到成功");
            }

            @Override
            public void onError(Call<BaseResp> call, BaseResp baseResp) {
                super.onError(call, baseResp);
                CustomToast.makeToast(LeaderActiveSignActivity.this, baseResp.getMsg());
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                // Once the request ends, the loading indicator is hidden and the data is fetched
                // again, so the list reflects the server's state after the attempt. If no contacts
                // are left, that refresh closes the screen.
                super.onEnd(call);
                misLoading();
                refresh();
            }
        });
    }
}
