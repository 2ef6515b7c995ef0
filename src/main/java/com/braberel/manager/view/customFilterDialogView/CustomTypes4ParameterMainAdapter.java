/*
 * Grid adapter for the filter popup that builds a fresh bordered text cell for each position and
 * marks one cell as selected.
 */
package com.braberel.manager.view.customFilterDialogView;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.uitls.Utils;

import java.util.List;

public class CustomTypes4ParameterMainAdapter extends LBaseAdapter<List<MenuTypeBean>> {
	private String caseTypeId;
	
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New views are built on every call instead of reusing convertView.
		LinearLayout l = new LinearLayout(getContext());
		l.setBackgroundResource(R.drawable.shape_status_common);
		l.setGravity(Gravity.CENTER);
		l.setPadding(0, Utils.dpToPx(getContext(), 8), 0, Utils.dpToPx(getContext(), 8));
		TextView t = new TextView(getContext());
		t.setTextSize(12);
		t.setTextColor(getContext().getResources().getColor(R.color.app_black));
		t.setText(getT().get(position).getCaseTypeName());
		t.setSingleLine(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		int margin = Utils.dpToPx(getContext(), 8);
		lp.setMargins(margin,0,margin,0);
		t.setGravity(Gravity.CENTER);
		t.setLayoutParams(lp);
		t.setEllipsize(TextUtils.TruncateAt.END);
		l.addView(t);

		// With an id set, the cell whose id equals it is marked. With a null or empty id the first
		// cell is marked, which in the popup is the prepended entry with id "", so tapping that
		// entry still leaves it highlighted.
		if (!TextUtils.isEmpty(caseTypeId)) {
			if ((getT().get(position).getCaseTypeId().equals(caseTypeId))) {
				l.setBackgroundResource(R.drawable.shape_status_checked);
				t.setTextColor(Color.parseColor("#4285F4"));
			}
		} else {
			if (position == 0) {
				l.setBackgroundResource(R.drawable.shape_status_checked);
				t.setTextColor(Color.parseColor("#4285F4"));
			}
		}
		return l;
	}

}
