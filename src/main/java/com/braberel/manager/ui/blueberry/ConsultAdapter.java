/*
 * Binds each RuleBean article to a row, always setting the title and time and the picture only
 * when picUrl is non-empty. BaseQuickLoadMoreAdapter handles loading further pages with the given
 * RecyclerView and row layout.
 */
package com.braberel.manager.ui.blueberry;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.blueberry.service.RuleBean;

/** Park news rows: picture, title and time; paging comes from the base adapter. */
public class ConsultAdapter extends BaseQuickLoadMoreAdapter<RuleBean> {

    public ConsultAdapter(Context context, RecyclerView recyclerView, int layoutResId) {
        super(context, recyclerView, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RuleBean item) {
        holder.setText(R.id.tv_consult_title, item.getTitle());
        holder.setText(R.id.tv_consult_time, item.getIntime());
        ImageView image = holder.getView(R.id.iv_consult_pic);
        // Set on every bind because rows are reused. An empty or null picUrl hides the image view
        // and skips the Glide load.
        holder.setVisible(R.id.iv_consult_pic, !TextUtils.isEmpty(item.getPicUrl()));
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            Glide.with(mContext).load(item.getPicUrl()).into(image);
        }
    }
}
