/*
 * Renders a vertical list of approval records as a RecyclerView adapter over ApproveRecordItemDto
 * items. onBindViewHolder fills the status and content text and picks the content's bottom padding
 * from whether the text contains a line break. It then styles the CircleTextImageView and the
 * ivShugun view from the item's numeric status and its position. It ends by calling
 * setVisibilityShuGun, the only place where the typeface of tvStatus and tvContent is set.
 */
package com.wi.share.yi.sheng.huo.bus.application.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;
import com.wi.share.common.ui.utils.DensityUtil;
import com.wi.share.xiang.yuan.entity.ApproveRecordItemDto;
import com.wi.share.yi.sheng.huo.bus.application.CircleTextImageView;
import com.wi.share.yi.sheng.huo.bus.application.R;

import java.util.regex.Pattern;

public class ApproveRecordAdapter extends BaseRecyclerAdapter<ApproveRecordItemDto, ApproveRecordAdapter.ApproveRecordHolder> {

    public ApproveRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public ApproveRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets RecyclerView layout params
        // but is not added to the parent here.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_approve_record, parent, false);
        return new ApproveRecordHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ApproveRecordHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ApproveRecordItemDto item = getItem(position);
        // Both texts go through the formart_string resource with the DTO value as its single
        // argument, so any wording around the value comes from that resource.
        holder.tvStatus.setText(context.getString(R.string.formart_string, item.getStatusName()));
        String contextString = context.getString(R.string.formart_string, item.getText());
        holder.tvContent.setText(contextString);


        // A search for a newline in the formatted content picks the bottom padding: "Line
        // one\nLine two" gets 30dp and a one-line "Done" gets 54dp, both converted to pixels by
        // DensityUtil.dip2px.
        Pattern compile = Pattern.compile("\n");
        boolean contain = compile.matcher(contextString).find();
        if (contain) {
            holder.tvContent.setPadding(0, 0, 0, DensityUtil.dip2px(context, 30));
        } else {
            holder.tvContent.setPadding(0, 0, 0, DensityUtil.dip2px(context, 54));
        }

        // 根据状态设置圆形图标和竖线的样式
        int status = item.getStatus();
        // This is the default for every status: ivShugun is INVISIBLE on the last row and VISIBLE
        // elsewhere, so with 4 items only position 3 hides it. Holders are reused across
        // positions, so this resets what a previous row left; the status 4 and 7 branches repeat
        // the check, and the fallback branch hides it on every row.
        holder.ivShugun.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Statuses 0, 3 and 6 share one look: the ic_app_dg image, an empty text argument, and a
        // 2dp border and fill in color_4285F4, with ivShugun in the same color.
        if (status == 0) {
            holder.ctivStatus.setImageResource(R.mipmap.ic_app_dg);
            holder.ctivStatus.setText(context.getString(R.string.formart_string, ""));
            holder.ctivStatus.setBorderColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ctivStatus.setBorderWidth(DensityUtil.dip2px(context, 2));
            holder.ctivStatus.setFillColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_4285F4));
        } else if (status == 1) {
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_e3e3e6));
            holder.ctivStatus.setText(context.getString(R.string.formart_string, String.valueOf(position + 1)));
            holder.ctivStatus.setBorderColor(context.getResources().getColor(R.color.color_e3e3e6));
            holder.ctivStatus.setBorderWidth(DensityUtil.dip2px(context, 2));
            holder.ctivStatus.setFillColor(context.getResources().getColor(R.color.white));
            holder.ctivStatus.setTextColor(context.getResources().getColor(R.color.color_e3e3e6));
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_e3e3e6));
        } else if (status == 2) {
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_e3e3e6));
            holder.ctivStatus.setText(context.getString(R.string.formart_string, String.valueOf(position + 1)));
            holder.ctivStatus.setBorderColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ctivStatus.setBorderWidth(DensityUtil.dip2px(context, 2));
            holder.ctivStatus.setFillColor(context.getResources().getColor(R.color.white));
            holder.ctivStatus.setTextColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_4285F4));
        } else if (status == 3) {
            holder.ctivStatus.setImageResource(R.mipmap.ic_app_dg);
            holder.ctivStatus.setText(context.getString(R.string.formart_string, ""));
            holder.ctivStatus.setBorderColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ctivStatus.setBorderWidth(DensityUtil.dip2px(context, 2));
            holder.ctivStatus.setFillColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_4285F4));
        } else if (status == 4) {
            holder.ctivStatus.setText(context.getString(R.string.formart_string, String.valueOf(position + 1)));
            holder.ctivStatus.setBorderColor(context.getResources().getColor(R.color.color_e3e3e6));
            holder.ctivStatus.setBorderWidth(DensityUtil.dip2px(context, 2));
            holder.ctivStatus.setFillColor(context.getResources().getColor(R.color.white));
            holder.ctivStatus.setTextColor(context.getResources().getColor(R.color.color_e3e3e6));
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_e3e3e6));
            if (getItemCount() > 0) {
                if (position == getItemCount() - 1) {
                    holder.ivShugun.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivShugun.setVisibility(View.VISIBLE);
                }
            }
        } else if (status == 5) {
            holder.ctivStatus.setImageResource(R.mipmap.ic_bus_del);
            holder.ctivStatus.setText(context.getString(R.string.formart_string, ""));
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_e3e3e6));
        } else if (status == 6) {
            holder.ctivStatus.setImageResource(R.mipmap.ic_app_dg);
            holder.ctivStatus.setText(context.getString(R.string.formart_string, ""));
            holder.ctivStatus.setBorderColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ctivStatus.setBorderWidth(DensityUtil.dip2px(context, 2));
            holder.ctivStatus.setFillColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_4285F4));
        } else if (status == 7) {
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_e3e3e6));
            holder.ctivStatus.setText(context.getString(R.string.formart_string, String.valueOf(position + 1)));
            holder.ctivStatus.setBorderColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ctivStatus.setBorderWidth(DensityUtil.dip2px(context, 2));
            holder.ctivStatus.setFillColor(context.getResources().getColor(R.color.white));
            holder.ctivStatus.setTextColor(context.getResources().getColor(R.color.color_4285F4));
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_4285F4));
            if (getItemCount() > 0) {
                if (position == getItemCount() - 1) {
                    holder.ivShugun.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivShugun.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.ivShugun.setBackgroundColor(context.getResources().getColor(R.color.color_e3e3e6));
            holder.ivShugun.setVisibility(View.INVISIBLE);
        }

        //设置状态字体加粗
        setVisibilityShuGun(holder, position, getItemCount(), status);
    }

    /**
     * Sets the typeface on each call: bold for statuses 5, 2 and 6, and normal for every other
     * status except 3. Status 3 is bold only on the last row, where ivShugun is also hidden; with
     * 5 items, a status-3 item at position 4 is bold, and one at position 1 is normal with a
     * visible ivShugun. A null typeface with a style makes TextView use the default font in that
     * style.
     */
    private void setVisibilityShuGun(final ApproveRecordHolder holder, int position, int itemCount, int status) {
        // Logs the position and item count at error level on every bind.
        Logger.e("position：" + position + " ; count ：" + getItemCount());
        // 状态 5、2、6 字体加粗
        if (status == 5 || status == 2 || status == 6) {
            holder.tvStatus.setTypeface(null, Typeface.BOLD);
            holder.tvContent.setTypeface(null, Typeface.BOLD);
        } else if (3 == status) {
            // 状态 3 仅最后一项加粗并隐藏竖线
            if (itemCount > 0) {
                if (position == itemCount - 1) {
                    holder.ivShugun.setVisibility(View.INVISIBLE);
                    holder.tvStatus.setTypeface(null, Typeface.BOLD);
                    holder.tvContent.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.ivShugun.setVisibility(View.VISIBLE);
                    holder.tvStatus.setTypeface(null, Typeface.NORMAL);
                    holder.tvContent.setTypeface(null, Typeface.NORMAL);
                }
            }
        } else {
            holder.tvStatus.setTypeface(null, Typeface.NORMAL);
            holder.tvContent.setTypeface(null, Typeface.NORMAL);
        }
    }


    /**
     * ButterKnife fills the four annotated fields through
     * ApproveRecordAdapter$ApproveRecordHolder_ViewBinding.
     */
    public static class ApproveRecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ctiv_status)
        CircleTextImageView ctivStatus;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_shugun)
        ImageView ivShugun;

        public ApproveRecordHolder(View itemView) {
            super(itemView);
            // Runs in the constructor, so the fields are set before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
