/*
 * Binds each donation record into one row of a load-more list built from the item_donate layout.
 * Each row shows the first picture or a fallback icon, the owner name, the number of detail
 * entries, the date part of the donation time, and badges chosen from the record's type names. Row
 * clicks go to an optional listener together with the record and its current adapter position.
 */
package com.braberel.manager.ui.donate.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.donate.bean.DonateListBean;

public class DonateListAdapter extends BaseQuickLoadMoreAdapter<DonateListBean> {

    private Context context;
    private ItemClickListener itemClickListener;

    public DonateListAdapter(Context context, RecyclerView recycler) {
        super(context, recycler, R.layout.item_donate);
        this.context = context;
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final DonateListBean demoDonateBean) {
        ImageView img = baseViewHolder.getView(R.id.img);
        //如果没有图片显示默认图片否则显示图片
        if (!TextUtils.isEmpty(demoDonateBean.getImgs())) {
            // The URL is getPicUrls() followed by the first comma-separated entry of getImgs(), so
            // imgs "a.jpg,b.jpg" loads the prefix plus "a.jpg". The no-image icon shows while
            // loading and if loading fails.
            Glide.with(context).load(demoDonateBean.getPicUrls() + demoDonateBean.getImgs().split(",")[0]).error(R.mipmap.icon_no_image).placeholder(R.mipmap.icon_no_image).into(img);
        } else {
            img.setImageResource(R.mipmap.icon_no_image);
        }
        //设置业主姓名
        baseViewHolder.setText(R.id.tv_donate_name, String.format("业主姓名:%s", demoDonateBean.getUserName()));
        //设置清单数量
        baseViewHolder.setText(R.id.tv_donate_count, String.format("捐赠清单:%s", demoDonateBean.getDetails().size()));
        //设置捐赠时间
        if (!TextUtils.isEmpty(demoDonateBean.getDonationTime())) {
            // Only the text before the first space is shown, so a date followed by a time shows
            // just the date. A value without a space is shown whole.
            String[] time = demoDonateBean.getDonationTime().split(" ");//用空格分割时间
            baseViewHolder.setText(R.id.tv_donate_time, String.format("捐赠时间:%s", time[0]));
        } else {
            baseViewHolder.setText(R.id.tv_donate_time, "");
        }
        //通过捐赠内容的类型判断显示状态
        baseViewHolder.setVisible(R.id.tv_donate_cash, false);
        baseViewHolder.setVisible(R.id.tv_donate_goods, false);
        baseViewHolder.setVisible(R.id.tv_donate_other, false);
        if (demoDonateBean.getTypeNames() != null && demoDonateBean.getTypeNames().size() != 0) {
            // Any name other than the two fixed strings turns on the "other" badge. Repeated names
            // just set the same badge visible again.
            for (int i = 0; i < demoDonateBean.getTypeNames().size(); i++) {
                //如果类型是“现金”显示表示现金的控件
                if (demoDonateBean.getTypeNames().get(i).equals("现金")) {
                    baseViewHolder.setVisible(R.id.tv_donate_cash, true);
                } else if (demoDonateBean.getTypeNames().get(i).equals("物品")) {
                    baseViewHolder.setVisible(R.id.tv_donate_goods, true);
                } else {
                    baseViewHolder.setVisible(R.id.tv_donate_other, true);
                }
            }
        }
        //通过标签的个数判断间距显不显示
        if (demoDonateBean.getTypeNames() != null && demoDonateBean.getTypeNames().size() == 3) {
            baseViewHolder.setVisible(R.id.space1, true);
            baseViewHolder.setVisible(R.id.space2, true);
        } else if (demoDonateBean.getTypeNames() != null && demoDonateBean.getTypeNames().size() == 2) {
            baseViewHolder.setVisible(R.id.space1, true);
            baseViewHolder.setVisible(R.id.space2, false);
        } else {
            baseViewHolder.setVisible(R.id.space1, false);
            baseViewHolder.setVisible(R.id.space2, false);
        }

        // A new listener is attached on every bind and captures this row's record. The position is
        // read when the click happens, not when the row is bound.
        baseViewHolder.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener has been set, clicks are ignored.
                if (itemClickListener != null)
                    itemClickListener.onItemaClick(demoDonateBean, baseViewHolder.getAdapterPosition());
            }
        });

    }

    /**
     * Can be called at any time; rows already bound read the field when clicked, so they pick up
     * the new listener.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemaClick(DonateListBean donateListBean, int position);
    }


}
