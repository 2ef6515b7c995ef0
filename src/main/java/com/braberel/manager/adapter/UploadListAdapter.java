/*
 * Builds rows of the shared upload-list layout from TypesEntity records, taking the list from
 * LBaseAdapter's getT() and inflating with its context. getView reuses the ViewHolder tagged on a
 * recycled row, or inflates a row and tags a new holder. It then collects the entity's non-empty
 * image paths. A type "1" record fills the texts and builds a strip of square thumbnails in
 * pic_group. Any other type blanks every view instead.
 */
package com.braberel.manager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.entity.TypesEntity;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class UploadListAdapter extends LBaseAdapter<List<TypesEntity>> {

	/**
	 * Thumbnail side in pixels. It is overwritten on each getView call, so it is only valid within
	 * that call.
	 */
	int wid;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context).inflate(R.layout.layout_upload_list_item, null);
			holder = new ViewHolder();
			holder.show_type_img = convertView.findViewById(R.id.show_type_img);
			holder.show_title_text = convertView.findViewById(R.id.show_title_text);
			holder.show_carnum_text = convertView.findViewById(R.id.show_carnum_text);
			holder.show_time_text = convertView.findViewById(R.id.show_time_text);
			holder.show_memo_text = convertView.findViewById(R.id.show_memo_text);
			holder.pic_group = convertView.findViewById(R.id.pic_group);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Four thumbnails share the screen width left after 62dp is taken out. For example, a
		// 1080px display where dpToPx(context, 62) returns 186 gives (1080 - 186) / 4 = 223, with
		// the remainder dropped by integer division.
		wid = (LMmanagerApplicaotion.displayWidth - Utils.dpToPx(context, 62)) / 4;
		final TypesEntity entity = getT().get(position);
		String type = entity.getType();
		// Paths are added in order 1 to 4, skipping null or empty ones, so gaps close up. With
		// only path1 and path3 set, the list holds two entries and two thumbnails sit side by
		// side.
		final List<String> url = new ArrayList<String >();
		if (!TextUtils.isEmpty(entity.getPath1()))
		{
			url.add(entity.getPath1());
		}
		if (!TextUtils.isEmpty(entity.getPath2()))
		{
			url.add(entity.getPath2());
		}
		if (!TextUtils.isEmpty(entity.getPath3()))
		{
			url.add(entity.getPath3());
		}
		if (!TextUtils.isEmpty(entity.getPath4()))
		{
			url.add(entity.getPath4());
		}

		// Views are filled in only for type "1". Other types get their views cleared, since the
		// row may be recycled.
		if ("1".equals(type))
		{
			holder.show_type_img.setImageResource(R.drawable.type_illegal);
			holder.show_title_text.setText("车辆违停");
			holder.show_carnum_text.setText(entity.getPlateNumber());
			holder.show_time_text.setText(entity.getTime());
			holder.show_memo_text.setText(entity.getComment());
			// A recycled row still holds the previous row's thumbnails, so they are removed before
			// new ones are added; without this, images would pile up across binds.
			holder.pic_group.removeAllViews();
				for (int i = 0; i < url.size(); i++) {
					final ScaleImageView img = new ScaleImageView(context);
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(wid, wid);
					// The first thumbnail sits flush left, and each later one gets a 10dp left
					// margin.
					if (i != 0) {
						llp.setMargins(Utils.dpToPx(context, 10), 0, 0, 0);
					}
					img.setAdjustViewBounds(true);
					img.setImageWidth(wid);
					img.setImageHeight(wid);
					holder.pic_group.addView(img, llp);
					// The bitmap is fetched inside getView every time the row is bound, with 480
					// and 800 passed as its size arguments.
					img.setImageBitmap(Utils.getBitmap(context, url.get(i), 480, 800));
				}

		}
		else
		{
			holder.show_type_img.setImageDrawable(null);
			holder.show_title_text.setText("");
			holder.show_carnum_text.setText("");
			holder.show_time_text.setText("");
			holder.show_memo_text.setText("");
			holder.pic_group.removeAllViews();
		}
		return convertView;
	}

	/**
	 * Caches the row's view lookups so a recycled row skips findViewById; it is stored as the
	 * row's tag.
	 */
	static class ViewHolder {
		ImageView show_type_img;
		TextView show_title_text;
		TextView show_carnum_text;
		TextView show_time_text;
		LinearLayout pic_group;
		TextView show_memo_text;
	}
}
