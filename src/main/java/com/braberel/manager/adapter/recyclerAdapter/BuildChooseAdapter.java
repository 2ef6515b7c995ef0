/*
 * Binds building-choice rows: a name, an address, an optional mobile, and a user-type tag whose
 * colours depend on the type text. Paging and the empty/error view come from
 * BaseQuickLoadMoreAdapter.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.model.bean.BuildChooseBean;
import com.wi.share.common.helper.DrawableHelper;
import com.wi.share.common.lang.Strings;
import com.wi.share.common.ui.utils.Dimension;
import com.wishare.butlerforbaju.R;

/**
 *
 * 楼盘选择
 */

public class BuildChooseAdapter extends BaseQuickLoadMoreAdapter <BuildChooseBean>{

    public BuildChooseAdapter(Context context, RecyclerView recyclerView, int layoutResId) {
        super(context, recyclerView, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BuildChooseBean item) {

        helper.setText(R.id.tv_name, item.getUserName());

        helper.setText(com.braberel.manager.R.id.tv_address, item.getAddress());

        // A non-blank mobile is wrapped in full-width parentheses, so "123" shows as （123）. A
        // blank or null mobile sets empty text, which clears a recycled row.
        helper.setText(com.braberel.manager.R.id.tv_mobile, Strings.isBlank(item.getUserMobile()) ? "" : String.format("（%s）", item.getUserMobile()));

        // The tag text uses isEmpty, while the styling below uses isBlank, so a whitespace-only
        // type is shown but gets no styling.
        helper.setText(com.braberel.manager.R.id.tv_type, TextUtils.isEmpty(item.getUserType()) ? "" : String.format("%s",item.getUserType()));

        TextView tvType = helper.getView(com.braberel.manager.R.id.tv_type);

        // The three type labels user (用户), guest (嘉宾) and family member (家属) each get a light 2dp
        // rounded background with a matching text colour. Any other non-blank type gets the blue
        // pair. A blank type leaves the view's background and colour as they were.
        if(!Strings.isBlank(item.getUserType())){
            if(item.getUserType().equals("用户")){
                tvType.setBackground(DrawableHelper.roundedRectangle(Dimension.dp2px(2), ContextCompat.getColor(mContext, com.braberel.manager.R.color.color_e3fff1)));
                tvType.setTextColor(Color.parseColor("#00C365"));
            }else if(item.getUserType().equals("嘉宾")){
                tvType.setBackground(DrawableHelper.roundedRectangle(Dimension.dp2px(2), ContextCompat.getColor(mContext, com.braberel.manager.R.color.color_f5e8ff)));
                tvType.setTextColor(Color.parseColor("#A12BFB"));
            }else if(item.getUserType().equals("家属")){
                tvType.setBackground(DrawableHelper.roundedRectangle(Dimension.dp2px(2), ContextCompat.getColor(mContext, com.braberel.manager.R.color.color_ffebec)));
                tvType.setTextColor(Color.parseColor("#FF1D32"));
            }else{
                tvType.setBackground(DrawableHelper.roundedRectangle(Dimension.dp2px(2), ContextCompat.getColor(mContext, com.braberel.manager.R.color.color_e7f1ff)));
                tvType.setTextColor(Color.parseColor("#1677FF"));
            }
        }
    }

}
