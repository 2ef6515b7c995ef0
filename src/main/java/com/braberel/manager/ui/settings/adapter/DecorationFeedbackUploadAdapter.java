/*
 * Builds each row of a list of decoration feedback records for a ListView-style adapter. getView
 * reuses a recycled row when one is passed in and keeps its ViewHolder in the view's tag. It then
 * fills the title, time, image strip and remark from the record at that position.
 */
package com.braberel.manager.ui.settings.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.widget.NormalImageShowLayout;

import java.util.List;

public class DecorationFeedbackUploadAdapter extends LBaseAdapter<List<DecorationFeedBackBean>> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so no parent is used when the root's layout params are
            // resolved.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_inspect_upload_item, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder as the tag lets later calls with this convertView skip the view
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DecorationFeedBackBean decorationFeedBackBean = (DecorationFeedBackBean) getItem(position);
        // The inspection type goes through StringUtils.newString and is then mapped to a display
        // label by ValueConstant.InspectType.getTypeValue.
        viewHolder.tvTitle.setText(ValueConstant.InspectType.getTypeValue(StringUtils.newString(decorationFeedBackBean.getInspectType())));
        viewHolder.tvTime.setText(StringUtils.newString(decorationFeedBackBean.getIntime()));
        String images = decorationFeedBackBean.getImage();

        // Both branches set visibility, and the image branch sets content as well, because a
        // reused row still holds the previous record's state.
        if (TextUtils.isEmpty(images)) {
            viewHolder.layoutImgShow.setVisibility(View.GONE);
        } else {
            viewHolder.layoutImgShow.setVisibility(View.VISIBLE);
            // The image field is read as a JSON array of strings, so a value such as
            // ["a.jpg","b.jpg"] yields two paths for the strip.
            List<String> paths = JSON.parseArray(decorationFeedBackBean.getImage(), String.class);
            viewHolder.layoutImgShow.setImageUrls(paths, false);
        }
        String remark = decorationFeedBackBean.getContent();
        // An empty or null remark shows the placeholder text in gray. The color is set in both
        // branches so a recycled row does not keep the other branch's color.
        if (TextUtils.isEmpty(remark)) {
            viewHolder.tvRemark.setText("暂无");
            viewHolder.tvRemark.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray));
        } else {
            viewHolder.tvRemark.setText(remark);
            viewHolder.tvRemark.setTextColor(ContextCompat.getColor(getContext(),R.color.app_black));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.layout_img_show)
        NormalImageShowLayout layoutImgShow;
        @BindView(R.id.tv_remark)
        TextView tvRemark;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
