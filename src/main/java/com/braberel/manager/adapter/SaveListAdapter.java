/*
 * Fills a ListView with deposit records from a List<DepositBean>, reusing row views through a
 * ViewHolder stored as the view tag. Each row shows a small cover image, the last time, a coloured
 * status label and a type label. The type label also decides whether the name is captioned as the
 * pickup person or the depositor.
 */
package com.braberel.manager.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braberel.manager.R;
import com.braberel.manager.ui.save.bean.DepositBean;
import com.braberel.manager.uitls.Utils;

import java.util.List;

public class SaveListAdapter extends LBaseAdapter<List<DepositBean>> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated. Recycled rows get them back
        // from the tag, so setTag and getTag must use the same ViewHolder type.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_save_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.status = convertView.findViewById(R.id.status);
            viewHolder.save_type = convertView.findViewById(R.id.save_type);
            viewHolder.pater = convertView.findViewById(R.id.pater);
            viewHolder.pater_img = convertView.findViewById(R.id.pater_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Indexes the list held by LBaseAdapter directly by position.
        DepositBean depositBean = getT().get(position);

        viewHolder.pater_img.setImageURI(Uri.parse(Utils.getImageSmallUrl(depositBean.getCover())));
        viewHolder.time.setText(depositBean.getLastTime());
        // Status "1" shows awaiting pickup in red and "2" shows picked up in gray. Other values
        // set neither text nor colour here.
        String status = depositBean.getStatus();
        if ("1".equals(status)) {
            viewHolder.status.setText("待领取");
            viewHolder.status.setTextColor(getContext().getResources().getColor(R.color.text_red));
        } else if ("2".equals(status)) {
            viewHolder.status.setText("已领取");
            viewHolder.status.setTextColor(getContext().getResources().getColor(R.color.text_gray));
        }
        // Type "1" is a deposit left by someone else, so the name is the pickup person. Type "2"
        // is the owner's own deposit, so the name is the depositor. Other types set neither label.
        String type = depositBean.getType();
        if ("1".equals(type)) {
            viewHolder.save_type.setText("他人寄存");
            viewHolder.pater.setText(String.format("取件人：%s", depositBean.getUserName()));
        } else if ("2".equals(type)) {
            viewHolder.save_type.setText("业主寄存");
            viewHolder.pater.setText(String.format("寄存人：%s", depositBean.getUserName()));
        }
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        SimpleDraweeView pater_img;
        TextView time;
        TextView status;
        TextView save_type;
        TextView pater;
    }

}
