/*
 * Binds car search results into list rows. getView inflates item_search_car only when no recycled
 * row is passed in and caches its three text views in a ViewHolder stored as the row's tag. It
 * then fills the row from the entry at the given position of the list held by the base adapter:
 * plate number, owner name followed by owner type in parentheses, and owner address.
 */
package com.braberel.manager.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.ui.search.bean.SearchCarBean;

import java.util.List;

public class SearchCarAdapter extends LBaseAdapter<List<SearchCarBean>> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so inflation and the findViewById
        // lookups happen only here; every later call reuses the holder taken from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(super.getContext()).inflate(R.layout.item_search_car, null);
            holder = new ViewHolder();
            holder.search_car_num_text = convertView.findViewById(R.id.search_car_num_text);
            holder.search_name_type = convertView.findViewById(R.id.search_name_type);
            holder.address_text = convertView.findViewById(R.id.search_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.search_car_num_text.setText(getT().get(position).getPlateNumber());
        // Name and type are joined with parentheses, so owner name X with owner type Y shows as
        // "X(Y)".
        holder.search_name_type.setText(getT().get(position).getOwnerName() + "(" + getT().get(position).getOwnerType() + ")");
        holder.address_text.setText(getT().get(position).getOwnerAddress());
        return convertView;
    }

    static class ViewHolder {
        TextView search_car_num_text,search_name_type,address_text;
    }
}
