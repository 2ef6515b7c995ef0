/*
 * Shows one year's bills for the current room as groups of chargeable items that the user ticks,
 * keeps a running count and money total of the ticked items, and returns the selection to the
 * calling screen. setContent reads the year, a charge item filter code, a select-all flag and a
 * map of earlier ticks from the intent, and match then loads the bills. setUI builds a
 * LivingPaymentSecAdapter for each group and restores the earlier ticks. Each tick change, whether
 * from the top check box, a group title or a single item, ends in setAllChecked, which recomputes
 * the count, the money and the check box states. The filter dialog is loaded on first use by
 * getItem; it sets a new code and reloads through match. The back key, the left bar button and the
 * OK button all leave through exit, which packs the selection into the result.
 */
package com.braberel.manager.ui.livingpayment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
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
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.livingpayment.adapter.LivingPaymentSecAdapter;
import com.braberel.manager.ui.livingpayment.adapter.LivingPaymentSecBillSelectAdapter;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentChargeItemBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentSecBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentSecBillSelectBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class LivingPaymentBillSelectSecActivity extends BaseTitleLoadViewActivity
        implements FilterDialogConfirmListener, LivingPaymentSecAdapter.PaymentSecAdapterListener,
        LivingPaymentSecBillSelectAdapter.CheckBoxListener {
    @BindView(R.id.activity_payment_select_bill_sec_cx)
    CheckBox secCx;
    @BindView(R.id.activity_payment_select_bill_sec_titleTv)
    TextView titleTv;
    @BindView(R.id.activity_payment_select_bill_sec_recycler)
    RecyclerView recycler;
    @BindView(R.id.activity_payment_select_bill_sec_moneyTv)
    TextView moneyTv;
    @BindView(R.id.steps_view)
    TextView stepsView;

    private GeneralFilterDialog filterDialog;
    /**
     * Charge item code used to filter the bill query; when it is empty, no filter parameter is
     * sent.
     */
    private String status = "";
    /**
     * Decimal text of the ticked total. Each setAllChecked rebuilds it from "0", and exit passes
     * it back to the caller.
     */
    private String selectMoney = "0";
    private LivingPaymentSecBillSelectAdapter livingPaymentSecBillSelectAdapter;
    private List<LivingPaymentSecBillSelectBean> list;
    /**
     * Maps a group index in list to the indices of the ticked items inside that group. It arrives
     * from the intent, is applied once by setUI and then cleared, and exit rebuilds it as the
     * result.
     */
    private HashMap<Integer, List<Integer>> checkedMap;
    /**
     * One-shot flag from the intent: the first applied load ticks every item, then setUI resets it
     * so later reloads start unticked.
     */
    private boolean tempAllChecked = false;
    private View emptyView;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_livingpayment_select_bill;
    }

    @Override
    protected String getTitleString() {
        return "生活缴费";
    }

    @Override
    public int getBarRightResId() {
        return R.drawable.filter_icon;
    }

    @Override
    protected void barRightOnclick() {
        // The dialog exists only after its items have been fetched. On the first tap getItem is
        // still in flight, so the check below sees null, and setupFilterDialog shows the dialog
        // itself when the response arrives.
        if(null == filterDialog){
            getItem();
        }
        if(filterDialog != null) {
            filterDialog.show();

        }
    }

    @Override
    protected void setContent() {
        stepsView.setText(LivingPaymentHelper.getStepsText(mContext, 2));
        status = "";
        tempAllChecked = getIntent().getBooleanExtra("allCheck", false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tempStatus"))) {
            status = getIntent().getStringExtra("tempStatus");
        }
        // Expects the map shape that exit writes; when the extra is missing the field is null,
        // which setUI treats as nothing to restore.
        checkedMap = (HashMap<Integer, List<Integer>>) getIntent().getSerializableExtra("statutsMap");
        moneyTv.setText(LivingPaymentHelper.formatMoney("" + selectMoney));
        titleTv.setText(getIntent().getStringExtra("year") + "年，已选0项目");

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setFocusableInTouchMode(false);
        recycler.requestFocus();
        recycler.setNestedScrollingEnabled(false);
        livingPaymentSecBillSelectAdapter = new LivingPaymentSecBillSelectAdapter(this);
        recycler.setAdapter(livingPaymentSecBillSelectAdapter);
        list = new ArrayList<>();
        // Stays hidden until a load returns no bills, so the empty state is not shown while the
        // first request runs.
        emptyView = EmptyViewHelper.createEmptyView(mContext, recycler, R.drawable.icon_inspection_no_data, "暂无数据");
        emptyView.setVisibility(View.INVISIBLE);
        livingPaymentSecBillSelectAdapter.setEmptyView(emptyView);
        recycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Loads the bills; setUI, which applies the intent's selections, runs only from a
        // successful response that has data.
        match();

    }

    /**
     * Runs after list holds a fresh response. Each group's items are first ticked or unticked
     * according to tempAllChecked, then wrapped in an adapter that knows its group index i, so
     * item callbacks can name both the group and the item.
     */
    private void setUI() {

        for (int i = 0; i < list.size(); i++) {
            final LivingPaymentSecBillSelectBean livingPaymentSecBillSelectBean = list.get(i);
            List<LivingPaymentSecBean> t = livingPaymentSecBillSelectBean.getBillDetailList();
            if (tempAllChecked) {//如果传过来的为全选
                for (int j = 0; j < t.size(); j++) {
                    t.get(j).setChecked(true);
                }
            } else {
                for (int j = 0; j < t.size(); j++) {
                    t.get(j).setChecked(false);
                }
            }
            LivingPaymentSecAdapter livingPaymentSecAdapter = new LivingPaymentSecAdapter(this, this, t, i);
            livingPaymentSecBillSelectBean.setLivingPaymentSecAdapter(livingPaymentSecAdapter);
        }
        //选中输入map里的
        if (checkedMap == null || getIntent().getBooleanExtra("allCheck", false)) {
        } else {
            for (Map.Entry<Integer, List<Integer>> entry : checkedMap.entrySet()) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    list.get(entry.getKey()).getLivingPaymentSecAdapter().getList().get(entry.getValue().get(i)).setChecked(true);
                }
            }
        }
        // Clearing both inputs stops a reload after a filter change from applying the entry state
        // again.
        checkedMap = null;
        tempAllChecked = false;
        livingPaymentSecBillSelectAdapter.setNewData(list);
        setAllChecked();
    }

    @Override
    protected boolean barLeftBack() {
        return false;

    }

    @OnClick({R.id.activity_payment_select_bill_sec_cx, R.id.activity_payment_select_bill_sec_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_payment_select_bill_sec_cx:
                // The check box has already toggled when this runs, so its new state decides
                // whether every item in every group is ticked or cleared.
                if (secCx.isChecked()) {
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setAllChecked(true);
                        List<LivingPaymentSecBean> tempList = list.get(j).getLivingPaymentSecAdapter().getList();
                        for (int k = 0; k < tempList.size(); k++) {
                            list.get(j).getLivingPaymentSecAdapter().getList().get(k).setChecked(true);
                        }
                    }
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setAllChecked(false);
                        List<LivingPaymentSecBean> tempList = list.get(j).getLivingPaymentSecAdapter().getList();
                        for (int k = 0; k < tempList.size(); k++) {
                            list.get(j).getLivingPaymentSecAdapter().getList().get(k).setChecked(false);
                        }
                    }
                }
                // Recounts and refreshes the views after the bulk change.
                setAllChecked();
                break;
            case R.id.activity_payment_select_bill_sec_ok:
                exit();
                break;
        }
    }

    @Override
    public void titleCheckBoxChange(int pos, boolean checked) {//标题栏选框按钮
        if (checked) {
            // Ticks or clears every item in group pos to match its title box, refreshes that
            // group's item adapter and recomputes the totals.
            for (int k = 0; k < list.get(pos).getLivingPaymentSecAdapter().getList().size(); k++) {
                list.get(pos).getLivingPaymentSecAdapter().getList().get(k).setChecked(true);
            }
        } else {
            for (int k = 0; k < list.get(pos).getLivingPaymentSecAdapter().getList().size(); k++) {
                list.get(pos).getLivingPaymentSecAdapter().getList().get(k).setChecked(false);
            }
        }
        list.get(pos).getLivingPaymentSecAdapter().notifyDataSetChanged();
        setAllChecked();
    }

    @Override
    public void selectCxChanged(int parentPosition, int pos, boolean sel) {//选框点击监听
        // Only the touched item changes; its group's adapter is refreshed before the totals are
        // recomputed.
        LivingPaymentSecAdapter tempAdapter = list.get(parentPosition).getLivingPaymentSecAdapter();
        List<LivingPaymentSecBean> tempList = tempAdapter.getList();
        tempList.get(pos).setChecked(sel);
        tempAdapter.notifyDataSetChanged();
        setAllChecked();
    }

    private void showEmptyView() {
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void selectSubclassOnItemClick(List<String> id) {
        Intent intent = new Intent();
        intent.putExtra("ids", (Serializable) id);
        intent.putExtra("payStatus", "0");
        intent.setClass(this, LivingPaymentDetailActivity.class);
        UIHelper.jump(this, intent);
    }

    /**
     * Walks every item once, counting the ticked ones and adding their prices as BigDecimal text,
     * so the money is summed without float rounding; for ticked prices "12.50" and "3.2" the total
     * goes "0", "12.50", "15.70". A group is marked all checked when none of its items is
     * unticked, so a group with no items counts as all checked, and the top box follows the same
     * rule across all groups. A price that is not decimal text makes BigDecimal throw.
     */
    private void setAllChecked() {
        boolean allCheck = true;
        int selectNum = 0;
        selectMoney = "0";
        for (int i = 0; i < list.size(); i++) {
            List<LivingPaymentSecBean> tempList = list.get(i).getLivingPaymentSecAdapter().getList();
            boolean mCheck = true;
            for (int j = 0; j < tempList.size(); j++) {
                if (!tempList.get(j).isChecked()) {
                    mCheck = false;
                    allCheck = false;
                } else {
                    selectNum = selectNum + 1;
                    selectMoney = new BigDecimal(selectMoney).add(new BigDecimal(tempList.get(j).getTotalPrice())).toString();
                }
            }
            if (mCheck) {
                list.get(i).setAllChecked(true);
            } else {
                list.get(i).setAllChecked(false);
            }
            livingPaymentSecBillSelectAdapter.notifyDataSetChanged();
        }
        if (allCheck) {
            secCx.setChecked(true);
        } else {
            secCx.setChecked(false);
        }
        moneyTv.setText(LivingPaymentHelper.formatMoney("" + selectMoney));
        titleTv.setText(getIntent().getStringExtra("year") + "年，已选" + selectNum + "项目");
    }

    @Override
    protected void barLeftOnClick() {
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves through exit, so the caller still gets the current selection as a
        // result, and the superclass key handling is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds checkedMap from the current ticks, keeping only groups that have at least one
     * ticked item, and collects each ticked item's id list in order. For example, ticks on items 0
     * and 2 of group 1 give the entry 1 → [0, 2] and add two id lists. The map, the total, the id
     * lists and the current filter code are returned with RESULT_OK before the activity finishes.
     */
    private void exit() {
        checkedMap = new HashMap<>();
        List<List<String>> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<LivingPaymentSecBean> tempList = list.get(i).getLivingPaymentSecAdapter().getList();
            List<Integer> intList = new ArrayList<>();
            for (int j = 0; j < tempList.size(); j++) {
                if (tempList.get(j).isChecked()) {
                    intList.add(j);
                    ids.add(tempList.get(j).getIdList());
                }
            }
            if (intList.size() > 0) {
                checkedMap.put(i, intList);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("resultMap", checkedMap);
        // This is the value from the last setAllChecked, which every tick change runs, so it
        // matches the ticks collected above.
        intent.putExtra("selectMoney", selectMoney);
        intent.putExtra("ids", (Serializable) ids);
        intent.putExtra("status", status);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void getItem() {
        if (checkNetwork()) {
            final Map<String, Object> params = new HashMap<>();
            String roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(this), LMManagerSharePref.getRoomId(this));
            // The room id and the year are sent only together, and only when a room id could be
            // built; otherwise the request carries no parameters.
            if (!TextUtils.isEmpty(roomId)) {
                params.put("roomId", roomId);
                params.put("billYear", getIntent().getStringExtra("year"));
            }
            // onEnd dismisses this progress dialog after either callback.
            final Dialog dialog = DialogManager.showDialog(mContext, "查询中");
            advanceEnqueue(RetrofitManager.createService(LivingPaymentService.class).getItem(params), new
                    SimpleRetrofitCallback<SimpleListResp<LivingPaymentChargeItemBean>>() {
                        @Override
                        public void onSuccess(Call<SimpleListResp<LivingPaymentChargeItemBean>> call, SimpleListResp<LivingPaymentChargeItemBean> resp) {
                            try {
                                if (!ListUtils.isListEmpty(resp.getData())) {
                                    List<LivingPaymentChargeItemBean> itemList = resp.getData();
                                    // Building the dialog also shows it.
                                    setupFilterDialog(itemList);
                                } else {
                                    CustomToast.makeToast(mContext, resp.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call<SimpleListResp<LivingPaymentChargeItemBean>> call, String errorCode, String msg) {
                            CustomToast.makeNetErrorToast(mContext, msg);
                        }

                        @Override
                        public void onEnd(Call<SimpleListResp<LivingPaymentChargeItemBean>> call) {
                            DialogManager.dismiss(dialog);
                        }
                    });
        } else {
            CustomToast.netError(mContext);
        }
    }

    private void match() {
        if (checkNetwork()) {
            final Map<String, Object> params = new HashMap<>();
            String roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(this), LMManagerSharePref.getRoomId(this));
            // Follows the same room and year rule as getItem; the filter code is added only when
            // one is set.
            if (!TextUtils.isEmpty(roomId)) {
                params.put("roomId", roomId);
                params.put("billYear", getIntent().getStringExtra("year"));
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("chargeItemCode", status);
            }
            final Dialog dialog = DialogManager.showDialog(mContext, "查询中");
            advanceEnqueue(RetrofitManager.createService(LivingPaymentService.class).getDetailPayment(params), new
                    SimpleRetrofitCallback<SimpleListResp<LivingPaymentSecBillSelectBean>>() {
                        @Override
                        public void onSuccess(Call<SimpleListResp<LivingPaymentSecBillSelectBean>> call, SimpleListResp<LivingPaymentSecBillSelectBean> resp) {
                            // Kept so that a failure while applying the new data can put the
                            // previous list back.
                            final List<LivingPaymentSecBillSelectBean> oldList = list;
                            try {
                                if (!ListUtils.isListEmpty(resp.getData())) {
                                    list = resp.getData();
                                    setUI();
                                } else {
                                    // An empty response leaves the old list and its ticks in place
                                    // and only reveals the empty view.
                                    showEmptyView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Drops the entry selections and redraws the previous list, so the
                                // screen, the count and the total agree again after a failed
                                // apply.
                                checkedMap = null;
                                tempAllChecked = false;
                                list = oldList;
                                livingPaymentSecBillSelectAdapter.setNewData(list);
                                setAllChecked();
                                CustomToast.makeToast(mContext, "数据加载失败");
                            }
                        }

                        @Override
                        public void onError(Call<SimpleListResp<LivingPaymentSecBillSelectBean>> call, String errorCode, String msg) {
                            CustomToast.makeNetErrorToast(mContext, msg);
                        }

                        @Override
                        public void onEnd(Call<SimpleListResp<LivingPaymentSecBillSelectBean>> call) {
                            DialogManager.dismiss(dialog);
                        }
                    });
        } else {
            CustomToast.netError(mContext);
        }
    }

    /**
     * Builds the single "收费项目" section from the fetched charge items. The preselected entry is the
     * last item whose code equals the current filter, or the first item when none matches.
     */
    private void setupFilterDialog(List<LivingPaymentChargeItemBean> itemList) {
        filterDialog = new GeneralFilterDialog(mContext, this);
        List<MenuTypeBean> typeList = new ArrayList<>();
        int defaultSelection = 0;
        for (int i = 0; i < itemList.size(); i++) {
            typeList.add(new MenuTypeBean(itemList.get(i).getName(), itemList.get(i).getCode()));
            if (itemList.get(i).getCode().equals(status)) {
                defaultSelection = i;
            }
        }
        filterDialog.addSection("收费项目", typeList, defaultSelection);
        filterDialog.show();
    }

    @Override
    public void confirm() {
        // Takes the code chosen in the section that setupFilterDialog added and reloads the bills
        // with it. Once a load has been applied, checkedMap and tempAllChecked are cleared, so
        // this reload starts with every item unticked.
        status = StringUtils.newString(filterDialog.getOptionFor("收费项目"));
        match();
    }
}
