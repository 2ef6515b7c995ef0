/*
 * Adapts a list of MainModelEntity to cells that can be reordered by dragging and edited. infos is
 * public and changed in place, so callers and the adapter share one list. hidePosition keeps one
 * cell invisible while it stands in for a dragged item, and swapView moves an item and keeps its
 * new slot hidden. isEdite shows or hides the delete badge on every cell, and each state change
 * calls notifyDataSetChanged.
 */
package com.braberel.manager.ui.allapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.model.entity.MainModelEntity;

import java.util.List;

public class MyAppAdapter extends BaseAdapter {
	private Context context;
	public List<MainModelEntity> infos;
	/**
	 * -1 means no cell is hidden.
	 */
	private int hidePosition = -1;
	private boolean isEdite = false;

	public MyAppAdapter(Context context, List<MainModelEntity> infos) {
		this.context = context;
		this.infos = infos;
	}

	public void add(List<MainModelEntity> list) {
		infos.addAll(list);
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public MainModelEntity getItem(int position) {
		// An empty or null list gives null; a position outside a non-empty list still throws from
		// List.get.
		if (null != infos && infos.size() != 0) {
			return infos.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAppViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MyAppViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_all_apps_listitem, null);
			viewHolder.title = convertView.findViewById(R.id.main_list_item_text);
			viewHolder.icon = convertView.findViewById(R.id.main_list_item_img);
			viewHolder.ivDelete = convertView.findViewById(R.id.main_list_item_tag_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyAppViewHolder) convertView.getTag();
		}
		MainModelEntity channel = getItem(position);
		viewHolder.title.setText(channel.getTitle());
		Glide.with(context).load(channel.getImgUrl())
				.placeholder(R.drawable.default_module_icon)
				.error(R.drawable.default_module_icon)
				.into(viewHolder.icon);

		viewHolder.ivDelete.setImageResource(R.mipmap.ic_application_delete_allservice);
		// Both visibilities are set on every bind because recycled views keep whatever state they
		// last had.
		if (isEdite) {
			viewHolder.ivDelete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivDelete.setVisibility(View.GONE);
		}
		if (position != hidePosition) {
			convertView.setVisibility(View.VISIBLE);
		} else {
			convertView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class MyAppViewHolder {
		TextView title;
		ImageView icon;
		ImageView ivDelete;
	}

	public void hideView(int pos) {
		hidePosition = pos;
		notifyDataSetChanged();
	}

	public void showHideView() {
		hidePosition = -1;
		notifyDataSetChanged();
	}

	public void swapView(int draggedPos, int destPos) {
		// move the dragged item to the destination position
		if (draggedPos < destPos) {
			// Inserting first leaves indices before destPos unchanged: [A,B,C,D] with draggedPos 1
			// and destPos 3 becomes [A,B,C,D,B], then removing index 1 gives [A,C,D,B].
			infos.add(destPos + 1, getItem(draggedPos));
			infos.remove(draggedPos);
		} else if (draggedPos > destPos) {
			// Here the insert shifts the original one place right, so it is removed at draggedPos
			// + 1: [A,B,C,D] with draggedPos 3 and destPos 1 becomes [A,D,B,C,D], then [A,D,B,C].
			infos.add(destPos, getItem(draggedPos));
			infos.remove(draggedPos + 1);
		}
		// The moved item stays invisible in its new slot; equal positions leave the list unchanged
		// but still hide destPos.
		hidePosition = destPos;
		notifyDataSetChanged();
	}

	public void setEidtStatus(boolean isEdite) {
		this.isEdite = isEdite;
		notifyDataSetChanged();
	}

}
