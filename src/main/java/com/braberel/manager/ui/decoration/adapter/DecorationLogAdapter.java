/*
 * Binds one progress-log entry per row as a timeline. The entry at index 0 is coloured green and
 * uses its own header layout, and the last entry drops the side margins of its end line. Patrol
 * entries show formatted feedback text and their images, and other entries show a sentence naming
 * the staff member. An inspector row with a round avatar and a name appears only when the entry
 * has reports and an inspector id. Taps on the mobile and title views are forwarded as child
 * clicks.
 */
package com.braberel.manager.ui.decoration.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.decoration.bean.DecorationLogBean;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.NormalImageShowLayout;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 进度日志
 */
public class DecorationLogAdapter extends BaseQuickLoadMoreAdapter<DecorationLogBean> {
    private Context mContext;

    public DecorationLogAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.layout_decoration_log_item, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationLogBean item) {
        boolean isReturnVisit = item.isPatrol();
        boolean hasReport = item.hasReports();
        // The position comes from indexOf on the adapter data, which matches by equals and returns
        // the first match. An item is last when that index plus one equals the list size, for
        // example index 4 in a list of 5.
        boolean isFirst = getData().indexOf(item) == 0;
        boolean isLast = getData().size() == getData().indexOf(item) + 1;
        View lineEnd = helper.getView(R.id.v_line_end);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineEnd.getLayoutParams();
        // The last row gets zero margins on both sides. Every other row gets 20dp at the start and
        // 15dp at the end, converted to pixels for the current display.
        layoutParams.setMarginStart(isLast ? 0 : Utils.dpToPx(mContext, 20));
        layoutParams.setMarginEnd(isLast ? 0 : Utils.dpToPx(mContext, 15));
        lineEnd.setLayoutParams(layoutParams);
        // Exactly one of the two header layouts is visible: schedule2 for the first row and
        // schedule1 for every other row.
        helper.getView(R.id.rl_schedule1).setVisibility(isFirst ? View.GONE : View.VISIBLE);
        helper.getView(R.id.rl_schedule2).setVisibility(!isFirst ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_title, StringUtils.newString(item.getTitle()));
        helper.setTextColor(R.id.tv_title, isFirst ? ContextCompat.getColor(mContext, R.color.text_green) : ContextCompat.getColor(mContext, R.color.app_black));
        ((TextView) helper.getView(R.id.tv_title)).setCompoundDrawablesWithIntrinsicBounds(0, 0, hasReport ? R.drawable.icon_has_report_small : 0, 0);
        helper.setText(R.id.tv_log_time, StringUtils.newString(item.getUpdateTime()));
        helper.setTextColor(R.id.tv_log_time, isFirst ? ContextCompat.getColor(mContext, R.color.text_green) : ContextCompat.getColor(mContext, R.color.text_gray));
        String string1 = "装修人员: ";
        String string2 = " 已经进入园区";
        SpannableStringBuilder ssb = new SpannableStringBuilder(string1 + StringUtils.newString(item.getStaffName()) + string2);
        // Colours only the staff name. With the six-character lead-in and the name "Li", the span
        // runs from index 6 to 8, and the fixed parts keep the remark colour set below.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.app_black)), string1.length(), string1.length() + StringUtils.newString(item.getStaffName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_remark, isReturnVisit ? String.format("巡查反馈: %s", item.getRemark()) : ssb);
        helper.setTextColor(R.id.tv_remark, ContextCompat.getColor(mContext, isFirst ? R.color.text_green : R.color.text_gray));
        ((NormalImageShowLayout) helper.getView(R.id.ll_images)).setImageUrls(item.getImages());
        // The URLs are set on every row, but the strip shows only for patrol entries that have at
        // least one image.
        helper.getView(R.id.ll_images).setVisibility(isReturnVisit && !ListUtils.isListEmpty(item.getImages()) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.rl_person).setVisibility(hasReport && !TextUtils.isEmpty(item.getInspectUserid()) ? View.VISIBLE : View.GONE);
        // Loads the avatar even when the inspector row is hidden. The small-image URL is cropped
        // to a circle, and the default head image is shown both while loading and on failure.
        Glide.with(mContext)
                .load(Utils.getImageSmallUrl(StringUtils.newString(item.getInspectUserImg())))
                .centerCrop()
                .transform(new CropCircleTransformation(mContext))
                .thumbnail(0.1f)
                .placeholder(R.drawable.default_head_portrait_normal)
                .error(R.drawable.default_head_portrait_normal)
                .into((ImageView) helper.getView(R.id.img_head));
        helper.setText(com.wishare.butlerforbaju.R.id.tv_name, StringUtils.newString(item.getInspectUsername()));
        // Registers these views so their taps go to the adapter's item-child click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.tv_mobile);
        helper.addOnClickListener(R.id.rl_title);
    }
}
