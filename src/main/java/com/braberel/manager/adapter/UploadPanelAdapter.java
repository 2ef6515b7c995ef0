/*
 * Builds meter-reading rows in the shared upload-list layout from PanelFedBackBean records.
 * getView inflates a row or reuses a recycled one, with ButterKnife filling the ViewHolder's
 * fields in its constructor. Each record holds a JSON string, which Gson parses into
 * PanelFedBackJsonBean to supply the time and remark. The type icon and title are fixed for every
 * row.
 */
package com.braberel.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.PanelFedBackBean;

import java.util.List;

public class UploadPanelAdapter extends LBaseAdapter<List<PanelFedBackBean>> {

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder vh;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_upload_list_item, null);
            vh = new ViewHolder(v);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        PanelFedBackBean fedbackBean = getT().get(position);
        // The stored JSON text is parsed again on every bind, and only the time and remark of the
        // result are read.
        PanelFedBackBean.PanelFedBackJsonBean jsonBean = new Gson().fromJson(fedbackBean.getPanelFedBackJson(), PanelFedBackBean.PanelFedBackJsonBean.class);
        vh.showTypeImg.setImageResource(R.drawable.panel);
        vh.showTimeText.setText(jsonBean.getTime());
        vh.showTitleText.setText("仪表抄表");
        // The plate text is made INVISIBLE, so it keeps its space in the layout, while the picture
        // strip is GONE and takes none. Every row sets both the same way, so rows recycled within
        // this adapter need no reset.
        vh.showCarnumText.setVisibility(View.INVISIBLE);
        vh.showMemoText.setText(jsonBean.getRemark());
        vh.picGroup.setVisibility(View.GONE);
        return v;
    }

    static class ViewHolder {
        @BindView(R.id.show_type_img)
        ImageView showTypeImg;
        @BindView(R.id.show_title_text)
        TextView showTitleText;
        @BindView(R.id.show_carnum_text)
        TextView showCarnumText;
        @BindView(R.id.show_time_text)
        TextView showTimeText;
        @BindView(R.id.pic_group)
        LinearLayout picGroup;
        @BindView(R.id.show_memo_text)
        TextView showMemoText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
