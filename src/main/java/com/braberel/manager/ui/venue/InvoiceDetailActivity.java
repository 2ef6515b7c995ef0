/*
 * Shows an order's invoice details. The screen is opened either with a ready InvoiceDetailBean in
 * the intent, which is shown at once, or with an order id and type. In the second case refresh,
 * which reload also calls, fetches the details from VenueBookingService. showData fills the text
 * fields, hides the special-invoice block for type "1", and reports missing data through the load
 * view; fetch errors raise a toast and switch the load view to its error state.
 */
package com.braberel.manager.ui.venue;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.retrofit.V36RetrofitManager;
import com.braberel.manager.ui.venue.api.VenueBookingService;
import com.braberel.manager.ui.venue.bean.InvoiceDetailBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.widget.LoadView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/*
* 查看开票信息
* */
public class InvoiceDetailActivity extends BaseTitleLoadViewActivity implements LoadView.ReloadListener {

    @BindView(R.id.tv_invoice_info)
    TextView tvInvoiceInfo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_invoice_no)
    TextView tvInvoiceNo;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    @BindView(R.id.tv_company_bank)
    TextView tvCompanyBank;
    @BindView(R.id.tv_company_bankno)
    TextView tvCompanyBankNo;
    @BindView(R.id.layout_specia_invoice)
    LinearLayout layoutSpecial;

    private String orderId;
    private String orderType;
    private InvoiceDetailBean invoice;

    LoadView loadView;
    private VenueBookingService apiService;
    /*静态常量，用于启动activity时key*/
    public static final String ARG_ORDER_ID = "arg_order_id";
    public static final String ARG_ORDER_TYPE = "arg_order_type";
    /**
     * Key for a ready InvoiceDetailBean; startActivity does not set it, so only callers that build
     * their own intent can skip the network request.
     */
    public static final String ARG_ORDER_DETAIL_INVOICE_DATA = "arg_order_detail_invoice_data";
    /**
     * Known orderType values for startActivity.
     */
    public static final String ARG_ORDER_TYPE_VENUE_BOOKING = "2";
    public static final String ARG_ORDER_TYPE_PARK_APPLY = "3";

    //开放静态方法给外界，用于启动此activity
    public static void startActivity(Context mContext, String orderId, String orderType) {
        Intent intent = new Intent(mContext, InvoiceDetailActivity.class);
        intent.putExtra(InvoiceDetailActivity.ARG_ORDER_ID, orderId);
        intent.putExtra(InvoiceDetailActivity.ARG_ORDER_TYPE, orderType);
        UIHelper.jump(mContext, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    protected void setContent() {
        orderId = getIntent().getStringExtra(InvoiceDetailActivity.ARG_ORDER_ID);
        orderType = getIntent().getStringExtra(InvoiceDetailActivity.ARG_ORDER_TYPE);
        invoice = (InvoiceDetailBean) getIntent().getSerializableExtra(ARG_ORDER_DETAIL_INVOICE_DATA);
        // Created before either branch, since showData calls into loadView even on the cached
        // path.
        loadView = LoadView.create(this);
        if (invoice != null) { //有了缓存数据，则不必再访问一次接口
            showData(invoice);
        } else {
            // The reload listener is only wired up when data must be fetched; reload simply calls
            // refresh.
            loadView.setReloadListener(this);
            loadView.onLoad();
        }
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.billing_information);
    }

    @Override
    protected void refresh() {
        // A bean passed in the intent is final, so refresh and reload do no fetch.
        if (invoice != null) {
            return;    //已有传入的开票数据，则结束
        }
        // Without both values there is nothing to request, so the screen is closed.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderType)) {
            UIHelper.finish(this);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderType", orderType);
        // Created on first fetch and reused by later reloads.
        if (apiService == null) {
            apiService = V36RetrofitManager.createService(VenueBookingService.class);
        }

        advanceEnqueue(apiService.getInvoiceDetail(params), new SimpleRetrofitCallback<SimpleResp<InvoiceDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<InvoiceDetailBean>> call, SimpleResp<InvoiceDetailBean> resp) {
                showData(resp.getData());
            }

            @Override
            public void onError(Call<SimpleResp<InvoiceDetailBean>> call, BaseResp baseResp) {
                // The server message is shown as a toast and the load view switches to its error
                // state.
                CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                loadView.onError();
            }
        });

    }


    private void showData(InvoiceDetailBean bean) {
        // Loading ends before the null check, so an empty response still clears the loading state
        // before the no-data message appears.
        loadView.onloadFinish();
        if (bean == null) {
            loadView.onNoDate(getString(R.string.data_none));
            return;
        }
        // Type "1" hides the layout_specia_invoice block; other types leave its visibility as it
        // is.
        if (bean.getInvoiceType().equals("1")) {
            layoutSpecial.setVisibility(View.GONE);
        }

        // The type code is shown as text looked up through ValueConstant.INVOICE_TYPE.
        tvInvoiceInfo.setText(ValueConstant.INVOICE_TYPE.getTypeValue(bean.getInvoiceType()));
        tvCompanyAddress.setText(bean.getEnterpriseAddress());
        tvInvoiceNo.setText(bean.getEnterpriseNo());
        tvCompanyName.setText(bean.getEnterpriseName());
        tvCompanyPhone.setText(bean.getEnterprisePhone());
        tvCompanyBank.setText(bean.getEnterpriseBank());
        tvCompanyBankNo.setText(bean.getEnterpriseBankAccount());
    }

    @Override
    public void reload() {
        refresh();
    }

}
