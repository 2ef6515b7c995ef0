/*
 * Lists plain strings and marks one row, the one at position select, with a check image. getView
 * sets the text and shows the check only on that row, hiding it on every other. setSelect changes
 * nothing on screen until getView runs again for the affected rows.
 */
package com.braberel.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberel.manager.R;

import java.util.List;

public class VisitGoalAdapter extends LBaseAdapter<List<String>> {

	/**
	 * Selected position; as an int field it starts at 0, so the first row is marked until
	 * setSelect is called.
	 */
	private int select;

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final ViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.layout_goal_item, null);
			holder = new ViewHolder();
			holder.target = v.findViewById(R.id.visit_goal_txt);
			holder.tag = v.findViewById(R.id.visit_check);
			v.setTag(holder);
		}else {
			holder = (ViewHolder)v.getTag();
		}
		holder.target.setText(getT().get(position));
		if (select == position)
		{
			holder.tag.setVisibility(View.VISIBLE);
		}else{
			// The check is hidden explicitly because a recycled row may have been the marked one.
			holder.tag.setVisibility(View.GONE);
		}
		return v;
	}

	class ViewHolder {
		TextView target;
		ImageView tag;
	}
	
}
