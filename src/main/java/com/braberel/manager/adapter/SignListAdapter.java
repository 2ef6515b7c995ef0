/*
 * Lists activity sign-in records from a List<ActiveListSignBean>, reusing rows through a
 * ViewHolder tag. Each row shows the activity name, participant, last sign time and a participant
 * picture. Glide crops the picture to a circle and falls back to setting_icon.
 */
package com.braberel.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.ActiveListSignBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SignListAdapter extends LBaseAdapter<List<ActiveListSignBean>> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created and filled only for a newly inflated row. Recycled rows read it
        // back from the tag.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sign_list_item,null);
            viewHolder.active_name = convertView.findViewById(R.id.active_name);
            viewHolder.pater = convertView.findViewById(R.id.pater);
            viewHolder.last_sign_time = convertView.findViewById(R.id.last_sign_time);
            viewHolder.pater_img = convertView.findViewById(R.id.pater_img);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActiveListSignBean activeListSignBean = getT().get(position);

        // setting_icon is both the placeholder and the error image, so a recycled row never shows
        // the previous participant's picture while loading or after a failure.
        // CropCircleTransformation makes the loaded picture round.
        Glide.with(context).load(activeListSignBean.getParterImgUrl())
                .error(R.drawable.setting_icon).placeholder(R.drawable.setting_icon)
                .transform(new CropCircleTransformation(context)).into(viewHolder.pater_img);

        viewHolder.active_name.setText(activeListSignBean.getActiveName());
        viewHolder.pater.setText(activeListSignBean.getParter());
        viewHolder.last_sign_time.setText(activeListSignBean.getLastSignTime());
        return convertView;
    }

    /**
     * Caches the row's four child views. As a non-static inner class, it also holds a reference to
     * its adapter.
     */
    class ViewHolder{
        ImageView pater_img;
        TextView active_name;
        TextView pater;
        TextView last_sign_time;
    }
}
