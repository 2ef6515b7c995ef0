/*
 * Shows the current room's living-payment bills grouped by year, lets the user select whole years
 * or open a year to pick single items, and submits the selection as an order. match() loads the
 * years and selects every one. A row tap either toggles the whole year or opens the second-level
 * screen, whose answer comes back through onActivityResult. Item-level choices live in three maps
 * keyed by adapter position, and allChecked() recomputes the select-all box, item count and total
 * after every change. getBill() turns the selection into yearList, idList and totalPrice
 * parameters and, on success, opens the order confirmation with the payer from the intent.
 */
package com.braberel.manager.ui.livingpayment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.livingpayment.adapter.LivingPaymentFirstBillSelectAdapter;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentConfirmOrderBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentFirstSelectBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayerBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentYearBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class LivingPaymentBillSelectMainActivity extends BaseTitleLoadViewActivity {
    @BindView(R.id.activity_payment_s2_cx)
    CheckBox activityPaymentS2Cx;//全选
    @BindView(R.id.activity_payment_s2_selectedTv)
    TextView activityPaymentS2SelectedTv;//已选多少项
    @BindView(R.id.activity_payment_s2_total_amountTv)
    TextView activityPaymentS2TotalAmountTv;//合计多少钱
    @BindView(R.id.activity_payment_s2_nextTv)
    TextView activityPaymentS2NextTv;//下一步
    @BindView(R.id.activity_payment_s2_recycler)
    RecyclerView activityPaymentS2Recycler;

    @BindView(R.id.tv_step1)
    TextView tv_step1;
    @BindView(R.id.tv_step2)
    TextView tv_step2;
    @BindView(R.id.tv_step3)
    TextView tv_step3;
    @BindView(R.id.tv_step4)
    TextView tv_step4;

    @BindView(R.id.iv_step1)
    ImageView iv_step1;
    @BindView(R.id.iv_step2)
    ImageView iv_step2;
    @BindView(R.id.iv_step3)
    ImageView iv_step3;
    @BindView(R.id.iv_step4)
    ImageView iv_step4;

    @BindView(R.id.frame_step1)
    FrameLayout frame_step1;
    @BindView(R.id.frame_step2)
    FrameLayout frame_step2;
    @BindView(R.id.frame_step3)
    FrameLayout frame_step3;
    @BindView(R.id.frame_step4)
    FrameLayout frame_step4;

    @BindView(R.id.view1_right)
    View view1_right;
    @BindView(R.id.view2_left)
    View view2_left;
    @BindView(R.id.view2_right)
    View view2_right;
    @BindView(R.id.view3_left)
    View view3_left;
    @BindView(R.id.view3_right)
    View view3_right;
    @BindView(R.id.view4_left)
    View view4_left;

    /**
     * Rows from the last match() call; loops index it together with
     * livingPaymentFirstBillSelectAdapter.getItem(i), so both must hold the same rows in the same
     * order.
     */
    private List<LivingPaymentFirstSelectBean> mlist;
    private LivingPaymentFirstBillSelectAdapter livingPaymentFirstBillSelectAdapter;
    private View emptyView;
    /**
     * Row whose detail screen was opened last; stays -1 until a detail tap, and onActivityResult
     * ignores results while it is -1.
     */
    private int checkedPosition = -1;
    /**
     * True only when every row is selected and its selectNum equals its total; getBill then sends
     * every year and no item ids.
     */
    private boolean allSelectedTag = true;
    /**
     * Decimal string summed with BigDecimal so amounts add exactly; it is both shown in the footer
     * and sent as totalPrice.
     */
    private String selectAllMoney = "0";
    /**
     * Per-row "resultMap" from the detail screen, keyed by position; setAllCheck sets it to null,
     * so readers null-check it and onActivityResult recreates it.
     */
    private HashMap<Integer, HashMap<Integer, List<Integer>>> statutsMap;
    /**
     * Per-row item id lists from the detail screen's "ids" extra; getBill flattens the entries
     * left after removing fully selected rows into idList.
     */
    private HashMap<Integer, List<List<String>>> itemIdListHashMap;
    /**
     * Per-row "status" string from the detail screen, handed back as "tempStatus" when the same
     * row is opened again.
     */
    private HashMap<Integer, String> tempStatus=new HashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_livingpayment_step2;
    }

    @Override
    protected String getTitleString() {
        return "生活缴费";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so the order is made for the payer of this intent.
        setIntent(intent);
        match();
    }

    @Override
    protected void setContent() {
        setStepsView();
        mlist=new ArrayList<>();
        itemIdListHashMap = new HashMap<>();
        activityPaymentS2Recycler.setLayoutManager(new LinearLayoutManager(this));
        livingPaymentFirstBillSelectAdapter = new LivingPaymentFirstBillSelectAdapter();
        activityPaymentS2Recycler.setAdapter(livingPaymentFirstBillSelectAdapter);
        emptyView = EmptyViewHelper.createEmptyView(mContext, activityPaymentS2Recycler, R.drawable.icon_inspection_no_data, "暂无数据");
        // Hidden until a query returns no rows, so an empty message does not show while the first
        // request is still running.
        emptyView.setVisibility(View.INVISIBLE);
        livingPaymentFirstBillSelectAdapter.setEmptyView(emptyView);

        activityPaymentS2Recycler.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the year's item screen; the extras tell it how to preselect items.
                if (view.getId() == R.id.item_payment_s2_detailTv) {
                    //详情
                    checkedPosition = position;
                    Intent intent = new Intent(LivingPaymentBillSelectMainActivity.this,
                            LivingPaymentBillSelectSecActivity.class);
                    intent.putExtra("year", mlist.get(position).getYear());
                    // A fully selected year sends only "allCheck", e.g. selectNum 3 of total 3;
                    // with 1 of 3 the stored per-item map for this row is sent instead, if one
                    // exists.
                    if (mlist.get(position).getSelectNum() == mlist.get(position).getTotal()) {
                        intent.putExtra("allCheck", true);
                    } else {
                        // statutsMap is null right after select-all changes, so no map is sent
                        // then.
                        if (statutsMap != null) {
                            intent.putExtra("statutsMap", (Serializable) statutsMap.get(position));
                        }
                    }
                    if(tempStatus.containsKey(position)){
                        intent.putExtra("tempStatus",tempStatus.get(position));
                    }
                    // Request code 0; onActivityResult does not check the code, only the result
                    // and checkedPosition.
                    UIHelper.jumpForResult(LivingPaymentBillSelectMainActivity.this, intent, 0);
                } else if (view.getId() == R.id.item_payment_s2_mainLayout) {
                    //选中与不选中
                    if(statutsMap!=null)
                    statutsMap.remove(position);
                    if(itemIdListHashMap!=null)
                    itemIdListHashMap.remove(position);
                    LivingPaymentFirstSelectBean bean = livingPaymentFirstBillSelectAdapter.getItem(position);
                    if (bean == null) {
                        return;
                    }
                    // Selected rows drop to zero items and price "0"; unselected rows take their
                    // full total and totalPrice.
                    if (bean.getSelected()) {
                        bean.setSelected(false);
                        bean.setSelectNum(0);
                        bean.setSelectPrice("0");
                    } else {
                        bean.setSelected(true);
                        bean.setSelectNum(bean.getTotal());
                        bean.setSelectPrice(bean.getTotalPrice());
                    }
                    // Redraws every row, then allChecked() rebuilds the footer from the beans just
                    // changed.
                    livingPaymentFirstBillSelectAdapter.notifyDataSetChanged();
                    allChecked();
                }
            }
        });
        statutsMap = new HashMap<>();
        match();
    }

    /**
     * Walks all rows, summing price and item count of selected ones; for example row A selected 2
     * of 2 at "12.50" and row B unselected 0 of 3 give total "12.50", two items, and the box
     * unchecked.
     */
    private void allChecked() {
        allSelectedTag = true;
        int ownerChecked = 0;
        selectAllMoney = "0";
        // With no rows the loop never runs, so the tag stays true, the total is "0" and the box
        // ends checked.
        for (int i = 0; i < mlist.size(); i++) {
            if (!livingPaymentFirstBillSelectAdapter.getItem(i).getSelected()) {
                allSelectedTag = false;
            } else {
                selectAllMoney = new BigDecimal(selectAllMoney).add(new BigDecimal(livingPaymentFirstBillSelectAdapter.getItem(i).getSelectPrice())).toString();
                ownerChecked += livingPaymentFirstBillSelectAdapter.getItem(i).getSelectNum();
            }
            // A row can be marked selected while only some of its items are chosen; that still
            // clears the all-selected tag.
            if (livingPaymentFirstBillSelectAdapter.getItem(i).getTotal() != livingPaymentFirstBillSelectAdapter.getItem(i).getSelectNum()) {
                allSelectedTag = false;
            }
        }
        activityPaymentS2TotalAmountTv.setText(LivingPaymentHelper.formatMoney(selectAllMoney));
        activityPaymentS2SelectedTv.setText("已选" + ownerChecked + "项");
        // Setting the box here only mirrors the rows; setAllCheck runs only from the click handler
        // in onViewClicked.
        if (allSelectedTag) {
            activityPaymentS2Cx.setChecked(true);
        } else {
            activityPaymentS2Cx.setChecked(false);
        }
    }

    /**
     * Resets all item-level state before applying the same choice to every row, so no per-item map
     * or status survives a select-all or clear-all.
     */
    private void setAllCheck(boolean setCheck) {
        statutsMap = null;
        itemIdListHashMap = new HashMap<>();
        tempStatus=new HashMap<>();

        for (int i = 0; i < mlist.size(); i++) {
            LivingPaymentFirstSelectBean bean = livingPaymentFirstBillSelectAdapter.getItem(i);
            bean.setSelected(setCheck);
            if (setCheck) {
                bean.setSelectNum(bean.getTotal());
                bean.setSelectPrice(bean.getTotalPrice());
            } else {
                bean.setSelectNum(0);
                bean.setSelectPrice("0");
            }
        }
        livingPaymentFirstBillSelectAdapter.notifyDataSetChanged();
        allChecked();
    }

    @OnClick({R.id.activity_payment_s2_cx, R.id.activity_payment_s2_nextTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_payment_s2_cx:
                // By the time the click handler runs the checkbox already holds its new state, so
                // isChecked() is the state the user asked for.
                if (activityPaymentS2Cx.isChecked()) {
                    setAllCheck(true);
                } else {
                    setAllCheck(false);
                }
                break;
            case R.id.activity_payment_s2_nextTv:
                // Validation of the selection happens inside getBill, after the parameters are
                // built.
                getBill();
                break;
        }
    }

    /**
     * Queries the yearly bill list for the room saved in preferences; roomId is left out when
     * empty, and the dialog closes in onEnd.
     */
    private void match() {
        if (checkNetwork()) {
            Map<String, Object> params = new HashMap<>();
            String roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(this), LMManagerSharePref.getRoomId(this));
            if (!TextUtils.isEmpty(roomId)) {
                params.put("roomId", roomId);
            }
            final Dialog dialog = DialogManager.showDialog(mContext, "查询中");
            Call<SimpleResp<LivingPaymentYearBean>> call = RetrofitManager.createService(LivingPaymentService.class).getYearPaymentList(params);
            advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<LivingPaymentYearBean>>() {
                @Override
                public void onEnd(Call<SimpleResp<LivingPaymentYearBean>> call) {
                    DialogManager.dismiss(dialog);
                }

                @Override
                public void onSuccess(Call<SimpleResp<LivingPaymentYearBean>> call, SimpleResp<LivingPaymentYearBean> resp) {
                    try {
                        // A missing data object throws here and is caught below, leaving the
                        // previous rows on screen.
                        mlist = resp.getData().getYearPayment();
                        livingPaymentFirstBillSelectAdapter.setNewData(mlist);
                        // A freshly loaded list starts with everything selected. This also resets
                        // the position-keyed maps for the new rows; an empty list is reset too,
                        // so no earlier selection outlives its rows.
                        setAllCheck(true);
                        // Only revealed on an empty result; a later non-empty load does not hide
                        // it again here.
                        if(mlist.size()==0) {
                            showEmptyView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call<SimpleResp<LivingPaymentYearBean>> call, String errorCode, String message) {
                    CustomToast.makeNetErrorToast(mContext, message);
                }
            });
        } else {
            CustomToast.netError(mContext);
        }
    }

    private void showEmptyView() {
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the order request from the current selection, then blocks it if the total is not
     * positive.
     */
    private void getBill() {
        if (checkNetwork()) {
            Map<String, Object> params = new HashMap<>();
            String roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(this), LMManagerSharePref.getRoomId(this));
            if (!TextUtils.isEmpty(roomId)) {
                params.put("roomId", roomId);
            }
            // Everything selected: every year joined by commas, e.g. years y1 and y2 give "y1,y2".
            if (allSelectedTag) {
                String years = "";
                for (int i = 0; i < mlist.size(); i++) {
                    if (i == 0) {
                        years = mlist.get(i).getYear();
                    } else {
                        years += "," + mlist.get(i).getYear();
                    }
                }
                params.put("yearList", years);
            } else {
                String year = "";
                // Fully selected rows go into yearList and lose their item ids, so ids are sent
                // only for partly selected rows; with no full row, yearList is not sent.
                for (int i = 0; i < mlist.size(); i++) {
                    LivingPaymentFirstSelectBean bean = livingPaymentFirstBillSelectAdapter.getItem(i);
                    if (bean.getSelectNum() == bean.getTotal()) {
                        if (itemIdListHashMap.containsKey(i))
                            itemIdListHashMap.remove(i);
                        if (year.length() <= 0) {
                            year = bean.getYear();
                        } else {
                            year += "," + bean.getYear();
                        }
                        // Put on each match, so the last put holds every full year found so far.
                        params.put("yearList", year);
                    }
                } if(itemIdListHashMap.size()>0) {
                    String idsStr = "";
                    Iterator<Map.Entry<Integer, List<List<String>>>> iter = itemIdListHashMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        List<List<String>> idListList = itemIdListHashMap.get(iter.next().getKey());
                        for (int i = 0; i < idListList.size(); i++) {
                            List<String> idlist = idListList.get(i);
                            for (int p = 0; p < idlist.size(); p++) {
                                if (idsStr.length() <= 0) {
                                    idsStr = idlist.get(p);
                                } else {
                                    idsStr += "," + idlist.get(p);
                                }
                            }
                        }
                    }
                    params.put("idList", idsStr);
                }
            }
            // A zero or negative total shows a short toast and sends nothing, which also covers an
            // empty list.
            if (new BigDecimal(selectAllMoney).compareTo(BigDecimal.ZERO) <= 0) {
                Toast.makeText(this, "请选择账单", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("totalPrice", selectAllMoney);
            // The payer is optional here but is passed on to the confirmation screen as well.
            LivingPaymentPayerBean toPayUserBean=getIntent().getParcelableExtra("payUser");
            if(toPayUserBean!=null){
                params.put("payUserId",toPayUserBean.getPayerId());
            }
            final Dialog dialog = DialogManager.showDialog(mContext, "查询中");
            Call<SimpleResp<LivingPaymentConfirmOrderBean>> call = RetrofitManager.createService(LivingPaymentService.class).createOrders(params);
            advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<LivingPaymentConfirmOrderBean>>() {
                @Override
                public void onEnd(Call<SimpleResp<LivingPaymentConfirmOrderBean>> call) {
                    DialogManager.dismiss(dialog);
                }

                @Override
                public void onSuccess(Call<SimpleResp<LivingPaymentConfirmOrderBean>> call, SimpleResp<LivingPaymentConfirmOrderBean> resp) {
                    try {
                        // Without data the server's message is shown and the user stays on this
                        // screen.
                        if (resp.getData() != null) {
                            LivingPaymentConfirmOrderActivity.start(mContext, resp.getData(),toPayUserBean);
                        } else {
                            CustomToast.makeToast(mContext, resp.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call<SimpleResp<LivingPaymentConfirmOrderBean>> call, String errorCode, String message) {
                    CustomToast.makeNetErrorToast(mContext, message);
                }
            });
        } else {
            CustomToast.netError(mContext);
        }
    }

    /**
     * Applies the detail screen's selection to the row opened last and refreshes the footer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (checkedPosition == -1)
                    return;
                // The status is stored for the row whether or not any item was chosen.
                tempStatus.put(checkedPosition,data.getStringExtra("status"));
                HashMap<Integer, List<Integer>> map = null;
                int checkedNum = 0;
                if (data != null) {
                    // Counts chosen items over all entries; e.g. {0:[1,2], 1:[5]} gives 3, so the
                    // row becomes selected with selectNum 3 and price from "selectMoney".
                    map = (HashMap<Integer, List<Integer>>) data.getSerializableExtra("resultMap");
                    Iterator<Map.Entry<Integer, List<Integer>>> iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<Integer, List<Integer>> entry = iter.next();
                        checkedNum += entry.getValue().size();
                    }
                }
                // Zero chosen items turn the row off but still store the map, count and price
                // below.
                if (checkedNum > 0) {
                    livingPaymentFirstBillSelectAdapter.getItem(checkedPosition).setSelected(true);
                } else {
                    livingPaymentFirstBillSelectAdapter.getItem(checkedPosition).setSelected(false);
                }
                if (statutsMap == null)
                    statutsMap = new HashMap<>();

                statutsMap.put(checkedPosition, map);

                livingPaymentFirstBillSelectAdapter.getItem(checkedPosition).setSelectNum(checkedNum);
                livingPaymentFirstBillSelectAdapter.getItem(checkedPosition).setSelectPrice(data.getStringExtra("selectMoney"));
                livingPaymentFirstBillSelectAdapter.notifyDataSetChanged();
                allChecked();
                // Stored after the footer refresh; getBill reads it when the user continues.
                itemIdListHashMap.put(checkedPosition, (List<List<String>>) data.getSerializableExtra("ids"));
            }
        }
    }

    /**
     * Marks this screen as step two of four: steps one and two show their icon on the first
     * background, steps three and four show their text on the second.
     */
    private void setStepsView() {
        frame_step1.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        iv_step1.setVisibility(View.VISIBLE);
        tv_step1.setVisibility(View.GONE);
        // The connector out of step one and into step two shares one color; all later connectors
        // use the other color.
        view1_right.setBackgroundColor(Color.parseColor("#4285F4"));

        frame_step2.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        view2_left.setBackgroundColor(Color.parseColor("#4285F4"));
        iv_step2.setVisibility(View.VISIBLE);
        tv_step2.setVisibility(View.GONE);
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
