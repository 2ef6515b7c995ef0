/*
 * Shows owner search results in a list adapter, one row per owner. Each row shows the owner's
 * name, number, appellation, plate number and park address. Rows are reused through a ViewHolder
 * stored as the view's tag, so findViewById runs only when a row is first inflated. The data list
 * comes from the LBaseAdapter base through getT().
 */
package com.braberel.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.OwnerSearchBean;

import java.util.List;

public class OwnerSearchAdapter extends LBaseAdapter<List<OwnerSearchBean>> {

    private Context mContext;

    public OwnerSearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row. The code inflates a new one and
        // caches its five TextViews in a holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.owner_search_item, null);
            holder = new ViewHolder();
            holder.name_text = convertView.findViewById(R.id.name_text);
            holder.num_text = convertView.findViewById(R.id.num_text);
            holder.appellation = convertView.findViewById(R.id.appellation);
            holder.plate_number = convertView.findViewById(R.id.plate_number);
            holder.park_address = convertView.findViewById(R.id.park_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name_text.setText(getT().get(position).getOwnerName());
        holder.num_text.setText(getT().get(position).getOwnerNum());
        // The appellation gets a fixed label in front of it. The other fields are shown exactly as
        // the bean returns them.
        holder.appellation.setText("称谓：" + getT().get(position).getOwnerAppellation());
        holder.plate_number.setText(getT().get(position).getOwnerPlateNumber());
        holder.park_address.setText(getT().get(position).getOwnerParkAddress());
        return convertView;
    }


    /**
     * Caches the row's views so that reused rows skip the lookups.
     */
    class ViewHolder {
        TextView name_text;
        TextView num_text;
        TextView appellation;
        TextView plate_number;
        TextView park_address;
    }
}
