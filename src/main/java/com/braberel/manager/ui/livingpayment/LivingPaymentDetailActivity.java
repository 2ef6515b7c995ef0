/*
 * Shows a read-only list of bill rows. setContent reads the payStatus extra and builds the
 * RecyclerView with an adapter that starts empty. refresh fetches the rows for the "ids" extra and
 * hands them to that adapter. A row's paid label comes from the row's own payStatus and falls back
 * to the screen-wide extra when the row has none. The adapter must exist before a refresh result
 * arrives, because the success callback writes into it.
 */
package com.braberel.manager.ui.livingpayment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentBillItemBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import retrofit2.Call;

/**
 * The single bills behind one period line of a bill selection ("ids", payStatus "0") or of an
 * order (payStatus "1"): charge item, period, address and amount of each.
 */
public class LivingPaymentDetailActivity extends BaseTitleLoadViewActivity {

    /**
     * Created in setContent. Every later data change goes through setNewData.
     */
    private BaseQuickAdapter<LivingPaymentBillItemBean> adapter;
    /**
     * Fallback status for rows whose own payStatus is empty. It may be null if the extra was not
     * passed.
     */
    private String payStatus;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_livingpayment_detail;
    }

    @Override
    protected String getTitleString() {
        return "账单明细";
    }

    @Override
    protected void setContent() {
        payStatus = getIntent().getStringExtra("payStatus");
        RecyclerView recyclerView = findViewById(R.id.livingpayment_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passes null data, so the list starts with no rows until refresh succeeds.
        adapter = new BaseQuickAdapter<LivingPaymentBillItemBean>(R.layout.item_livingpayment_detail, null) {
            @Override
            protected void convert(BaseViewHolder holder, LivingPaymentBillItemBean item) {
                // The row's value wins when non-empty. For example, a row with "0" under extra "1"
                // shows unpaid, and a row with an empty status under extra "1" shows paid. Any
                // value other than "1", null included, shows the unpaid label.
                String billStatus = TextUtils.isEmpty(item.getPayStatus()) ? payStatus : item.getPayStatus();
                holder.setText(R.id.item_livingpayment_detail_name, StringUtils.newString(item.getChargeItemName()))
                        .setText(R.id.item_livingpayment_detail_period, StringUtils.newString(item.getBillPeriod()))
                        .setText(R.id.item_livingpayment_detail_address, StringUtils.newString(item.getRoomAddress()))
                        .setText(R.id.item_livingpayment_detail_money, LivingPaymentHelper.formatMoney(item.getPrice()))
                        .setText(R.id.item_livingpayment_detail_status, "1".equals(billStatus) ? "已缴" : "待缴");
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void refresh() {
        // getSerializableExtra returns a plain Serializable, so the cast to List<String> is
        // unchecked. An extra of another type would fail here with ClassCastException.
        @SuppressWarnings("unchecked")
        List<String> ids = (List<String>) getIntent().getSerializableExtra("ids");
        // Without ids no request is sent and the list stays empty.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The ids are sent as one comma-joined query value, for example ["a1","b2"] becomes
        // "a1,b2".
        advanceEnqueue(RetrofitManager.createService(LivingPaymentService.class).getBillItems(TextUtils.join(",", ids)),
                new SimpleRetrofitCallback<SimpleListResp<LivingPaymentBillItemBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<LivingPaymentBillItemBean>> call, SimpleListResp<LivingPaymentBillItemBean> resp) {
                        // setNewData replaces every row with the response list.
                        adapter.setNewData(resp.getData());
                    }

                    @Override
                    public void onError(Call<SimpleListResp<LivingPaymentBillItemBean>> call, String errorCode, String msg) {
                        // On error the rows already shown are kept and only a toast reports the
                        // message.
                        CustomToast.makeNetErrorToast(mContext, msg);
                    }
                });
    }
}
