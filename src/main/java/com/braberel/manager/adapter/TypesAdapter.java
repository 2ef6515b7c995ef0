package com.braberel.manager.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.uitls.Utils;

import java.util.List;

public class TypesAdapter extends LBaseAdapter<List<MenuTypeBean>> {

    /**
     * Selected type id. Null or empty makes position 0 look selected.
     */
    private String caseTypeId;

    /**
     * Only affects cells built after the call, so the list must be refreshed to show the new
     * selection.
     */
    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundResource(R.drawable.shape_status_common);
        linearLayout.setGravity(Gravity.CENTER);
        // 8dp padding above and below, and none at the sides.
        linearLayout.setPadding(0, Utils.dpToPx(getContext(), 8), 0, Utils.dpToPx(getContext(), 8));

        TextView textView = new TextView(getContext());
        // A plain number here is read as sp.
        textView.setTextSize(12);
        textView.setTextColor(getContext().getResources().getColor(R.color.app_black));
        textView.setText(getT().get(position).getCaseTypeName());
        textView.setSingleLine(true);
        // MATCH_PARENT for both width and height, with 8dp margins on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int marginPx = Utils.dpToPx(getContext(), 8);
        params.setMargins(marginPx, 0, marginPx, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        // With single line set, long names are cut at the end with an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(textView);
        // A non-empty id checks only the cell whose type id equals it. If none matches, no cell is
        // checked.
        if (!TextUtils.isEmpty(caseTypeId)) {
            if (getT().get(position).getCaseTypeId().equals(caseTypeId)) {
                linearLayout.setBackgroundResource(R.drawable.shape_status_checked);
                textView.setTextColor(Color.parseColor("#4285F4"));
            }
        } else {
            if (position == 0) {
                linearLayout.setBackgroundResource(R.drawable.shape_status_checked);
                textView.setTextColor(Color.parseColor("#4285F4"));
            }
        }

        return linearLayout;
    }
}
