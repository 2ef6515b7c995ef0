/*
 * Binds each VisitationBean into one row of a load-more visitor list. The visitor avatar is loaded
 * through Glide and cropped to a circle. Text views get the addressed name, purpose, phone, owner,
 * address, arrival time and ID number. The owner-name view is registered as a child click target
 * so the hosting screen can handle taps on it.
 */
package com.braberel.manager.ui.checkin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.checkin.bean.VisitationBean;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.Utils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class VisitationByIdCardAdapter extends BaseQuickLoadMoreAdapter<VisitationBean> {
    public VisitationByIdCardAdapter(Context context, RecyclerView recyclerView) {
        super(context,recyclerView , R.layout.layout_visitation_by_id_card_item);
    }

    /**
     * Gender code 1 formats the surname with the 先生 suffix and any other code with 女士, so surname
     * 王 with gender 2 shows "王女士"; the default head drawable covers both loading and a failed
     * avatar load.
     */
    @Override
    protected void convert(BaseViewHolder helper, VisitationBean item) {
        //访客头像
        Glide.with(mContext).load(Utils.getImageSmallUrl(item.getVisitorHeadImage())).thumbnail(0.1f)
                .centerCrop()
                .error(R.drawable.default_head_portrait_normal)
                .placeholder(R.drawable.default_head_portrait_normal)
                .transform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.img_head));
        //名称
        helper.setText(R.id.tv_visitor_name, String.format(1 == item.getGender() ? "%s先生" : "%s女士", StringUtils.newString(item.getSurname())));
        //来访目的
        helper.getView(R.id.tv_visit_purpose).setVisibility(TextUtils.isEmpty(item.getVisitorPurpose()) ? View.GONE : View.VISIBLE);
        // The purpose view is hidden when the purpose is empty but still gets its text, wrapped in
        // parentheses, so "repair" shows as "(repair)".
        helper.setText(R.id.tv_visit_purpose, String.format("(%s)", StringUtils.newString(item.getVisitorPurpose())));
        //电话
        helper.setText(R.id.tv_visitor_mobile, StringUtils.newString(item.getMobilePhone()));
        // This owner-name view is also the one registered for child clicks further down.
        helper.setText(R.id.tv_user_name,StringUtils.newString(item.getOwnerName()));
        helper.setText(R.id.tv_address,StringUtils.newString(item.getUserAddress()));
        //到访时间
        helper.setText(R.id.tv_visit_time, StringUtils.newString(item.getArrivalTime()));
        //添加点击事件
        helper.addOnClickListener(R.id.tv_user_name);
        helper.setText(R.id.tv_id_card,StringUtils.newString(item.getIdCard()));
    }
}
