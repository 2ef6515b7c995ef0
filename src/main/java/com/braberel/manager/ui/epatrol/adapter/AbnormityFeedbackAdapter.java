/*
 * Binds abnormity feedback records into rows of abnormity_feedback_item, showing serial number,
 * status text and color, report time, reporter name, remark and up to four thumbnails. convert
 * runs once for each bound row. The status wording depends on the PermissionDtoUrl preference
 * captured when the adapter was built, while the status color always comes from
 * ServiceOrderHelper. Each bind first clears all four image slots and then loads pictures from the
 * item's URL list, so a recycled row never keeps an earlier item's pictures. The dial button
 * starts a call to the reporter through DialogManager.
 */
package com.braberel.manager.ui.epatrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.ReportHelper;
import com.braberel.manager.ui.epatrol.bean.AbnormityFeedbackBean;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.StringUtils;
import com.wi.share.common.lang.Strings;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AbnormityFeedbackAdapter extends BaseQuickAdapter<AbnormityFeedbackBean> {
    /**
     * Read once, when the adapter is constructed, so a later change to the stored preference only
     * takes effect in a new adapter. Whether it is blank chooses which helper names the order
     * status.
     */
    private final String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");

    public AbnormityFeedbackAdapter() {
        // Starts with no data list; rows come from whatever data is later set on the base adapter.
        super(R.layout.abnormity_feedback_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AbnormityFeedbackBean item) {
        final String orderStatus = StringUtils.newString(item.getOrderStatus());
        final List<String> picsUrlList = item.getPicUrls();
        // The picture area is shown only for a non-null, non-empty URL list.
        boolean showPicsLayout = picsUrlList != null && picsUrlList.size() != 0;
        final String reporterPhone = item.getUserPhone();
        String reporterName = StringUtils.newString(item.getUserName());
        final String statusText;
        // With no stored value, the status string goes straight to ServiceOrderHelper. Otherwise
        // it must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on anything else, including an empty string. ReportHelper then
        // maps that number to a name.
        if (Strings.isBlank(permissionDtoUrl)) {
            statusText = ServiceOrderHelper.getOrderStatusText(orderStatus);
        } else {
            int statusTextInt = Integer.parseInt(orderStatus);
            statusText = ReportHelper.getStatusName(statusTextInt);
        }
        // The status color is taken from ServiceOrderHelper in both branches, so only the wording
        // differs between them. The dial button's visibility follows the reporter name, not the
        // phone number.
        helper.setText(R.id.work_order_no, StringUtils.newString(item.getSerialNumber()))
                .setText(R.id.work_order_status, statusText)
                .setTextColor(R.id.work_order_status, ServiceOrderHelper.getOrderStatusColor(mContext, orderStatus))
                .setText(R.id.report_time, StringUtils.newString(item.getReferTime()))
                .setVisible(R.id.button_dial_reporter, !TextUtils.isEmpty(reporterName))
                .setText(R.id.reporter_name, reporterName)
                .setText(R.id.report_content, StringUtils.newString(item.getOrderRemark()))
                .setVisible(R.id.pics_layout, showPicsLayout);
        // The listener captures this row's phone number, and it is replaced on every bind, so a
        // recycled view calls the current item's reporter. With an empty or null phone, a tap does
        // nothing even when the button is visible.
        helper.getView(R.id.button_dial_reporter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(reporterPhone)) {
                    return;
                }
                // The same phone string is passed as both the second and third arguments.
                DialogManager.sendCall(mContext, reporterPhone, reporterPhone);
            }
        });
        // Glide.clear cancels any pending load into the view, and the null drawable wipes the old
        // bitmap. Without this, a recycled row could flash or keep the previous item's images, or
        // show a late-finishing load from that item.
        for (int picId : new int[]{R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4}) {
            ImageView pic = helper.getView(picId);
            Glide.with(mContext).clear(pic);
            pic.setImageDrawable(null);
        }
        if (showPicsLayout) {
            // Only indexes 0 to 3 have an ImageView, so a list of six URLs fills pic1 to pic4 and
            // ignores the last two. A list of two fills pic1 and pic2 and leaves pic3 and pic4
            // empty after the clearing above.
            for (int i = 0; i < picsUrlList.size(); i++) {
                final String picUrl = picsUrlList.get(i);
                if (i == 0) {
                    final ImageView pic1 = helper.getView(R.id.pic1);
                    // The loading icon covers both the pending and the failed state.
                    // Center-cropping happens before corner rounding, so the rounded corners are
                    // cut from the cropped, view-sized bitmap.
                    Glide.with(mContext)
                            .load(picUrl)
                            .placeholder(R.drawable.loading_icon)
                            .error(R.drawable.loading_icon)
                            .transform(
                                    new CenterCrop()
                                    , new RoundedCornersTransformation(mContext, 10, 0))
                            .into(pic1);
                } else if (i == 1) {
                    ImageView pic2 = helper.getView(R.id.pic2);
                    Glide.with(mContext)
                            .load(picUrl)
                            .placeholder(R.drawable.loading_icon)
                            .error(R.drawable.loading_icon)
                            .transform(
                                    new CenterCrop()
                                    , new RoundedCornersTransformation(mContext, 10, 0))
                            .into(pic2);
                } else if (i == 2) {
                    ImageView pic3 = helper.getView(R.id.pic3);
                    Glide.with(mContext)
                            .load(picUrl)
                            .placeholder(R.drawable.loading_icon)
                            .error(R.drawable.loading_icon)
                            .transform(
                                    new CenterCrop()
                                    , new RoundedCornersTransformation(mContext, 10, 0))
                            .into(pic3);
                } else if (i == 3) {
                    ImageView pic4 = helper.getView(R.id.pic4);
                    Glide.with(mContext)
                            .load(picUrl)
                            .placeholder(R.drawable.loading_icon)
                            .error(R.drawable.loading_icon)
                            .transform(
                                    new CenterCrop()
                                    , new RoundedCornersTransformation(mContext, 10, 0))
                            .into(pic4);
                }
            }
        }
    }
}
