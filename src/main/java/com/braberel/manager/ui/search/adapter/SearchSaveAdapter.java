/*
 * Binds deposit search results into list rows using item_search_save, with a ViewHolder cached in
 * each row's tag. For each position it loads the small-size cover URL from Utils.getImageSmallUrl
 * into the SimpleDraweeView and shows the last time. It maps the status code to a pickup label and
 * badge. It maps the type code to a deposit-type label plus a line naming either the pickup person
 * or the depositor.
 */
package com.braberel.manager.ui.search.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.ui.save.bean.DepositBean;
import com.braberel.manager.uitls.Utils;

import java.util.List;

public class SearchSaveAdapter extends LBaseAdapter<List<DepositBean>> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_save, null);
            holder = new ViewHolder();
            holder.time = convertView.findViewById(R.id.time);
            holder.status = convertView.findViewById(R.id.status);
            holder.save_type = convertView.findViewById(R.id.save_type);
            holder.pater = convertView.findViewById(R.id.pater);
            holder.pater_img = convertView.findViewById(R.id.pater_img);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        DepositBean b = getT().get(position);
        holder.pater_img.setImageURI(Uri.parse(Utils.getImageSmallUrl(b.getCover())));
        holder.time.setText(b.getLastTime());
        String depositStatus = b.getStatus();
        // Only code "1" (waiting for pickup, state_ungot) and code "2" (collected, state_got) set
        // the status label and badge.
        if ("1".equals(depositStatus)) {
            holder.status.setText("待领取");
            holder.status.setBackgroundResource(R.drawable.state_ungot);
        } else if ("2".equals(depositStatus)) {
            holder.status.setText("已领取");
            holder.status.setBackgroundResource(R.drawable.state_got);
        }

        String type = b.getType();
        // For type "1", someone else's deposit, the user name is labelled as the pickup person.
        // For type "2", the owner's own deposit, it is labelled as the depositor.
        if ("1".equals(type)) {
            holder.save_type.setText("他人寄存");
            holder.pater.setText(String.format("取件人：%s", b.getUserName()));
        } else if ("2".equals(type)) {
            holder.save_type.setText("业主寄存");
            holder.pater.setText(String.format("寄存人：%s",b.getUserName()));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView time, status,save_type,pater;
        SimpleDraweeView pater_img;
    }
}
