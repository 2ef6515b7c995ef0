/*
 * Lists parking records, each with a plate number, creation time, comment and a row of square
 * thumbnails. The thumbnail size is computed once from the display width and cached in width, and
 * dpMargin is set in the same call. Tapping a thumbnail opens DisplayActivity with all of the
 * record's images and the tapped index.
 */
package com.braberel.manager.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.model.entity.ImageData;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.DisplayManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import java.util.List;

public class ParkListAdapter extends LBaseAdapter<List<ImageData>> {

	/**
	 * The gap between thumbnails in pixels. It stays zero until getWidth runs.
	 */
	int dpMargin;

	private int width;

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.layout_park_list_item, null);
			holder = new ViewHolder();
			holder.car_num_text = v.findViewById(R.id.car_num_text);
			holder.car_time_text = v.findViewById(R.id.car_time_text);
			holder.memo_desc = v.findViewById(R.id.memo_desc);
			holder.img_group = v.findViewById(R.id.img_group);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The first bind computes the size. After that, width and dpMargin stay fixed for the life
		// of the adapter.
		if (width == 0) {
			width = getWidth();
		}
		final ImageData entity = getT().get(position);

		holder.car_num_text.setText(entity.getPlateNumber());
		holder.car_time_text.setText(entity.getCreatedAt());
		holder.memo_desc.setText(entity.getComment());

		// Thumbnails from a reused row are cleared first, so the group is rebuilt for this entry.
		holder.img_group.removeAllViews();
		if (holder.img_group.getChildCount() == 0) {
			// A null or empty image list leaves the group empty.
			List<ImageBean> entitys = entity.getImages();
			if (entitys != null && entitys.size() > 0) {
				for (int i = 0; i < entitys.size(); i++) {
					ImageView img = new ImageView(context);

					// Thumbnails are square. Every one after the first gets a left margin, so gaps
					// appear only between images.
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
							width, width);
					if (i != 0) {
						llp.setMargins(dpMargin, 0, 0, 0);
					}

					holder.img_group.addView(img, llp);

					DisplayManager.loadImg(img, entitys.get(i).getName());
					// The index stored as the tag lets the listener recover which image was
					// tapped.
					img.setTag(i);
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos = (Integer) v.getTag();
							Intent i = new Intent(getContext(), DisplayActivity.class);
							i.putExtra("imgs", entity.getImages());
							i.putExtra("position", pos);
							UIHelper.jump(getContext(), i);
						}
					});
				}
			}
		}
		return v;
	}

	static class ViewHolder {
		TextView car_num_text;
		TextView car_time_text;
		TextView memo_desc;
		LinearLayout img_group;
	}

	/**
	 * Fits four thumbnails and three gaps into the display width minus twice margin_large. For
	 * example, with a display of 1080 px, margin_large of 32 px and 10 dp equal to 30 px, the
	 * result is (1080 - 64 - 90) / 4, which is 926 / 4 truncated to 231 px.
	 */
	public int getWidth() {
		int mLarge = context.getResources().getDimensionPixelSize(
				R.dimen.margin_large) * 2;
		dpMargin = Utils.dpToPx(context, 10);
		width = (LMmanagerApplicaotion.displayWidth - mLarge - 3 * dpMargin) / 4;
		return width;
	}
}
