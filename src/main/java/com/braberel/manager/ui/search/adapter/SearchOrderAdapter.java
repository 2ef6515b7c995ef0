/*
 * Shows business-order search results with a BaseQuickAdapter that starts with no data. For each
 * order, convert sets the order number, the status text and colour from ServiceOrderHelper, and
 * the request time. It also sets a styled goods-count and total-price line built by
 * getProductNumberAndTotalPriceText. Last, it loads the first good's picture with Glide, with a
 * placeholder as fallback. Both the text and the image change with whether the order has any
 * goods.
 */
package com.braberel.manager.ui.search.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderGoodBean;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderListItemBean;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.StringUtils;

import java.util.List;
import java.util.Locale;

public class SearchOrderAdapter extends BaseQuickAdapter<BusinessOrderListItemBean> {

    public SearchOrderAdapter() {
        super(R.layout.item_search_order_main, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessOrderListItemBean itemBean) {
        // The status is read once and passed to both helpers, so the text and the colour come from
        // the same value.
        final String caseStatus = StringUtils.newString(itemBean.getCaseStatus());
        holder.setText(R.id.order_number, "订单号" + StringUtils.newString(itemBean.getCaseNo()))
                .setText(R.id.order_status, ServiceOrderHelper.getOrderStatusText(caseStatus))
                .setTextColor(R.id.order_status, ServiceOrderHelper.getOrderStatusColor(mContext, caseStatus))
                .setText(R.id.request_time, "下单时间：" + StringUtils.newString(itemBean.getReferTime()))
                .setText(R.id.product_number_and_total_price, getProductNumberAndTotalPriceText(itemBean));

        List<BusinessOrderGoodBean> goodsList = itemBean.getGoodsList();
        // Without goods, the image view shows the placeholder; the count-and-price text is already "" in that
        // case.
        if (goodsList == null || goodsList.isEmpty()) { // 当没有商品时，商品的状态不用设置，商品图片显示占位图
            // Loading a null model, rather than skipping the call, makes the view show the
            // placeholder instead of whatever picture a recycled row last held.
            Glide.with(holder.getView(R.id.product_pic).getContext())
                    .load((String) null)
                    .placeholder(R.drawable.service_order_placeholder)
                    .error(R.drawable.service_order_placeholder)
                    .into((ImageView) holder.getView(R.id.product_pic));
            return;
        }
        // Only the first good's picture stands for the order; the error drawable covers a failed
        // or empty load.
        Glide.with(holder.getView(R.id.product_pic).getContext())
                .load(StringUtils.newString(goodsList.get(0).getGoodsPic()))
                .placeholder(R.drawable.service_order_placeholder)
                .error(R.drawable.service_order_placeholder)
                .into((ImageView) holder.getView(R.id.product_pic));
    }

    /**
     * Builds the line from a string resource that takes the goods count and the formatted price.
     * It then colours two ranges found by fixed offsets, so the offsets depend on the layout of
     * that resource text.
     */
    private CharSequence getProductNumberAndTotalPriceText(BusinessOrderListItemBean itemBean) {
        List<BusinessOrderGoodBean> goodsList = itemBean.getGoodsList();
        // With no goods the line is empty, which matches the placeholder branch in convert.
        if (goodsList == null || goodsList.size() == 0) return "";
        String productNumberText = StringUtils.newString(itemBean.getTotalGoodsNum());
        String orderMoneyTotal = itemBean.getOrderMoneyTotal();
        // The total is parsed to a float and printed with two decimals after the currency symbol
        // and a space, e.g. "12.5" becomes the symbol followed by " 12.50". Locale.CHINA keeps '.'
        // as the decimal separator.
        String formattedTotalPrice = String.format(Locale.CHINA, Constant.RMB_SYMBOL + " %.2f", Float.valueOf(StringUtils.toFloat(orderMoneyTotal)));
        String formattedStr = mContext.getString(R.string.business_order_products_number_and_total_price_desc, productNumberText, formattedTotalPrice);

        SpannableString ss = new SpannableString(formattedStr);
        int statusRedColor = ContextCompat.getColor(mContext, R.color.text_gray);
        // The first span starts at index 1 and covers the count text. With count "3" it covers
        // index 1 up to, but not including, 2.
        ss.setSpan(new ForegroundColorSpan(statusRedColor), 1, productNumberText.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The price span starts seven characters after the end of the count and runs to the end.
        // With count "3" it starts at index 9.
        int totalPriceStart = productNumberText.length() + 8;
        ss.setSpan(new ForegroundColorSpan(statusRedColor), totalPriceStart, formattedStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }
}
