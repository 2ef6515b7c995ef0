/*
 * Shows offence query results in a list, each row with a plate number and owner type. Rows are
 * reused through a ViewHolder stored in the view tag.
 */
package com.braberel.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.ui.query.bean.OffenceBean;

import java.util.List;

public class QueryListAdapter extends LBaseAdapter<List<OffenceBean>> {

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ViewHolder holder;
		// Only a new row is inflated and has its views looked up. Recycled rows reuse the cached
		// holder.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.layout_query_result__item, null);
			holder = new ViewHolder();
			holder.search_car_num_text = v
					.findViewById(R.id.search_car_num_text);
			holder.search_name_type = v.findViewById(R.id.search_name_type);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.search_car_num_text.setText(getT().get(position)
				.getPlateNumber());
		holder.search_name_type.setText(getT().get(position).getOwnerType());
		return v;
	}

	/**
	 * Caches the two text views of a row.
	 */
	static class ViewHolder {
		TextView search_car_num_text;
		TextView search_name_type;

	}
}
