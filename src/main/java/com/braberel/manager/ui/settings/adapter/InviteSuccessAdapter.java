/*
 * Shows invited owners in a RecyclerView, grouped under sticky month headers. convert fills each
 * row's name, masked phone, room, registration time and circular avatar. getHeaderId turns an
 * item's recommend time into a month key by parsing it with a year-and-month pattern. Rows with
 * equal keys share one header, and the same key decides whether a row's divider is indented.
 */
package com.braberel.manager.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.settings.bean.InviteSuccessItemBean;
import com.braberel.manager.uitls.StringUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class InviteSuccessAdapter extends BaseQuickAdapter<InviteSuccessItemBean> implements StickyRecyclerHeadersAdapter<InviteSuccessAdapter.HeaderViewHolder> {

    /**
     * The row layout is given here with no initial data; items are supplied later.
     */
    public InviteSuccessAdapter() {
        super(R.layout.invite_success_owner_item, null);
    }

    /**
     * The phone mask keeps the groups around the middle four digits of the first run of eleven
     * digits, so 13812345678 becomes 138****5678. A value with no run of eleven digits passes
     * through unchanged.
     */
    @Override
    protected void convert(BaseViewHolder helper, InviteSuccessItemBean item) {
        // The phone number shows only its first three and last four digits
        helper.setText(R.id.name, StringUtils.newString(item.getNickname()))
                .setText(R.id.phone, StringUtils.newString(item.getMobileNum())
                .replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"))
                .setText(R.id.room, String.format("业主房号：%s", StringUtils.newString(item.getAddress())))
                .setText(R.id.time, String.format("注册时间：%s", StringUtils.newString(item.getApproveDate())));

        ImageView avatarView = helper.getView(R.id.avatar);
        // The loading icon serves as both placeholder and error image, so a failed avatar load
        // still shows it.
        Glide.with(mContext)
                .load(item.getHeadPicName())
                .transform(new CropCircleTransformation(mContext))
                .placeholder(R.drawable.loading_icon)
                .error(R.drawable.loading_icon).into(avatarView);
        // The divider is indented unless the next item starts a new month group
        View dividerView = helper.getView(R.id.divider);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dividerView.getLayoutParams();
        int position = helper.getAdapterPosition();
        // The bound check stops at the last row, which always gets margin zero. Two neighbours
        // whose times fall in the same month get equal keys and the indented margin.
        if (position + 1 < getData().size() && getHeaderId(position) == getHeaderId(position + 1))
            layoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.margin_large));
        else layoutParams.setMarginStart(0);
        dividerView.setLayoutParams(layoutParams);
    }

    @Override
    public long getHeaderId(int position) {
        // Positions outside the data, including the -1 that getAdapterPosition can give, map to
        // key -1.
        if (position < 0 || position >= getData().size()) return -1;
        InviteSuccessItemBean item = getData().get(position);
        String time = item.getRecommendTime();
        // Only year and month are parsed, so every item in one month maps to the same
        // start-of-month timestamp and one header. Any text after the month is ignored by
        // parse(String).
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        Date date;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            // Unparseable times get the same -1 key as out-of-range positions.
            return -1;
        }
        return date.getTime();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_success_item_header_layout, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The header shows the raw recommend time of the item at that position, not the parsed
        // month.
        InviteSuccessItemBean item = getData().get(position);
        if (item != null) holder.dateView.setText(StringUtils.newString(item.getRecommendTime()));
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.dateView = itemView.findViewById(R.id.date);
        }
    }
}
