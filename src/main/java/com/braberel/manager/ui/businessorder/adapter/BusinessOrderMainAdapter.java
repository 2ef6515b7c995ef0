/*
 * Binds one business order to a list row: the header shows case number, request time and a styled
 * count-and-total line, and below it a goods area is rebuilt in code. convert fills the header
 * first, taking the summary from getProductNumberAndTotalPriceText. It then clears products_layout
 * and adds an inflated product row followed by a thin divider for each good. The summary is four
 * resource-formatted strings appended in a fixed order, and its colour and size spans are placed
 * by adding up their lengths, so the append order and the offsets must stay in step.
 */
package com.braberel.manager.ui.businessorder.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderGoodBean;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderListItemBean;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.StringUtils;
import com.wi.share.common.ui.utils.Dimension;

import java.util.List;
import java.util.Locale;

/**
 * 商品工单适配器
 */
public class BusinessOrderMainAdapter extends BaseQuickAdapter<BusinessOrderListItemBean> {
    /**
     * Hands BaseQuickAdapter the row layout business_order_main_list_item and a null initial data
     * list.
     */
    public BusinessOrderMainAdapter() {
        super(R.layout.business_order_main_list_item, null);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds, and the holder may be a reused one, so
     * every view it touches is set again on each call.
     */
    @Override
    protected void convert(BaseViewHolder helper, BusinessOrderListItemBean item) {
        // All three header TextViews are set in one chain before the goods check, so a row with no
        // goods still shows its case number and request time, and an empty summary.
        helper.setText(R.id.order_number, mContext.getResources().getString(R.string.business_order_string2, StringUtils.newString(item.getCaseNo())))
                .setText(R.id.request_time, StringUtils.newString(item.getCaseRequestTime()))
                .setText(R.id.product_number_and_total_price, getProductNumberAndTotalPriceText(item));

        LinearLayout linearLayout = helper.getView(R.id.products_layout);
        // Reused holders still carry the child views from their previous order, so they are
        // removed first; without this, goods from earlier rows would pile up under the current
        // one.
        linearLayout.removeAllViews();

        List<BusinessOrderGoodBean> goodsList = item.getGoodsList();
        // With a null goods list the header is already set and the products area stays empty.
        if (goodsList == null) {
            return;
        }

        // Each good adds two children, its row and then a divider, so three goods give six
        // children, and the last divider sits below the final good.
        for (int i = 0; i < goodsList.size(); i++) {
            BusinessOrderGoodBean businessOrderGoodBean = goodsList.get(i);
            // Inflating against linearLayout with attachToRoot false resolves the row's layout
            // params for that parent without attaching it; the row is added later, after its
            // fields are filled.
            View view = LayoutInflater.from(mContext).inflate(R.layout.business_order_product_item, linearLayout, false);

            // 商品图
            ImageView productImage = view.findViewById(R.id.product_pic);
            // The same placeholder drawable is shown while the image loads and if the load fails.
            Glide.with(mContext)
                    .load(StringUtils.newString(businessOrderGoodBean.getGoodsPic()))
                    .placeholder(R.drawable.service_order_placeholder)
                    .error(R.drawable.service_order_placeholder)
                    .into(productImage);

            // 商品名称
            TextView productName = view.findViewById(R.id.product_name);
            productName.setText(StringUtils.newString(businessOrderGoodBean.getGoodsName()));

            // 商品信息
            TextView skuInfo = view.findViewById(R.id.sku_info);
            skuInfo.setText(StringUtils.newString(businessOrderGoodBean.getSkuProperties()));

            // 商品数量
            TextView productNumber = view.findViewById(R.id.product_number);
            String goodsNum = businessOrderGoodBean.getGoodsNum();
            // TextUtils.isEmpty treats both null and "" as empty, so a missing quantity shows
            // nothing rather than a bare "x ".
            productNumber.setText(TextUtils.isEmpty(goodsNum) ? "" : "x " + StringUtils.newString(goodsNum));

            linearLayout.addView(view);

            View vLine = new View(mContext);
            // The divider spans the full width, and its height is dp2px(0.5f) cast down to whole
            // pixels.
            ViewGroup.LayoutParams paramsLine = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Dimension.dp2px(0.5f));
            vLine.setLayoutParams(paramsLine);
            vLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_ededf0));

            linearLayout.addView(vLine);
        }
    }


    /**
     * Builds the count-and-total line from the order's total goods number and its orderMoneyTotal,
     * parsed as a float, with each segment given its own colour and text size.
     */
    private CharSequence getProductNumberAndTotalPriceText(BusinessOrderListItemBean item) {
        List<BusinessOrderGoodBean> goodsList = item.getGoodsList();
        // With a null or empty goods list the summary is blank, even if the order carries totals.
        if (goodsList == null || goodsList.size() == 0) {
            return "";
        }
        String numberTotal = StringUtils.newString(item.getTotalGoodsNum());
        String orderMoneyTotal = item.getOrderMoneyTotal();
        String total = String.format(Locale.CHINA, Constant.RMB_SYMBOL + " %.2f", StringUtils.toFloat(orderMoneyTotal));
        String all = mContext.getString(R.string.business_order_products_number_and_total_price_desc, numberTotal, total);
        SpannableString string = new SpannableString(all);
        int color = ContextCompat.getColor(mContext, R.color.parameter_status_red);
        string.setSpan(new ForegroundColorSpan(color), 1, numberTotal.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(color), numberTotal.length() + 8, all.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The four pieces are appended in the order count, total label, currency symbol, amount,
        // and every span offset below is a running sum of their lengths in that order.
        String productTotalStr = mContext.getString(R.string.business_order_products_number_total, numberTotal);
        String totalStr = mContext.getString(R.string.business_order_string, "合计：");
        String rmbSymbolStr = mContext.getString(R.string.business_order_string1, Constant.RMB_SYMBOL);
        String amountStr = mContext.getString(R.string.business_order_float, StringUtils.toFloat(orderMoneyTotal));

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(productTotalStr);
        spannableString.append(totalStr);
        spannableString.append(rmbSymbolStr);
        spannableString.append(amountStr);

        // 设置[共x件商品]字体为灰色，字体大小14sp
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#8D8E99"));
        // As an example with made-up lengths of 6, 3, 2 and 5 for the four pieces, the spans cover
        // [0,6), [6,9), [9,11) and [11,16), and the final two-character span covers [14,16).
        spannableString.setSpan(colorSpan, 0, productTotalStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) Dimension.sp2px(14));
        spannableString.setSpan(absoluteSizeSpan, 0, productTotalStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置[合计：]字体为黑色，字体大小14sp
        colorSpan = new ForegroundColorSpan(Color.parseColor("#1B1C33"));
        spannableString.setSpan(colorSpan, productTotalStr.length(), productTotalStr.length() + totalStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        absoluteSizeSpan = new AbsoluteSizeSpan((int) Dimension.sp2px(14));
        spannableString.setSpan(absoluteSizeSpan, productTotalStr.length(), productTotalStr.length() + totalStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置[¥ ]字体为红色，字体大小10sp
        colorSpan = new ForegroundColorSpan(Color.parseColor("#FF1D32"));
        spannableString.setSpan(colorSpan, productTotalStr.length() + totalStr.length(), productTotalStr.length() + totalStr.length() + rmbSymbolStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        absoluteSizeSpan = new AbsoluteSizeSpan((int) Dimension.sp2px(10));
        spannableString.setSpan(absoluteSizeSpan, productTotalStr.length() + totalStr.length(), productTotalStr.length() + totalStr.length() + rmbSymbolStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置[amount]字体为红色，字体大小14sp
        colorSpan = new ForegroundColorSpan(Color.parseColor("#FF1D32"));
        spannableString.setSpan(colorSpan, productTotalStr.length() + totalStr.length() + rmbSymbolStr.length(), productTotalStr.length() + totalStr.length() + rmbSymbolStr.length() + amountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        absoluteSizeSpan = new AbsoluteSizeSpan((int) Dimension.sp2px(14));
        spannableString.setSpan(absoluteSizeSpan, productTotalStr.length() + totalStr.length() + rmbSymbolStr.length(), productTotalStr.length() + totalStr.length() + rmbSymbolStr.length() + amountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置 小数点后2字符字体大小10sp
        colorSpan = new ForegroundColorSpan(Color.parseColor("#FF1D32"));
        // These offsets are counted from the end of the builder, so they land on the last two
        // characters of amountStr, inside the amount span set just above.
        spannableString.setSpan(colorSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        absoluteSizeSpan = new AbsoluteSizeSpan((int) Dimension.sp2px(10));
        spannableString.setSpan(absoluteSizeSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A SpannableStringBuilder is a CharSequence, so TextView.setText in convert keeps its
        // spans.
        return spannableString;
    }
}
