/*
 * A patrol point row with a status icon, a name, a point icon and two alternative dividers, solid
 * and dashed. Its setters only switch visibility or text. setlineStyle keeps exactly one divider
 * visible. PatrolPointDetailActivity creates one row per point and shows the status icon only for
 * abnormal points.
 */
package com.braberel.manager.ui.patrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;

public class PatrolPointView extends LinearLayout {

    /**
     * 虚线
     */
    public static final int DASH = 1;
    /**
     * 实线
     */
    public static final int LINE = 2;

    public PatrolPointView(Context context) {
        super(context);
        // attachToRoot is true, so the row's children are added directly to this view.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_patrol_point, this, true);
        init(v);
    }

    private ImageView imgItemStatus;
    private TextView tvItemName;
    private ImageView imgPoint;
    private View dashline;
    private View line;

    private void init(View v) {
        imgItemStatus = v.findViewById(R.id.img_item_status);
        tvItemName = v.findViewById(R.id.tv_itemName);
        imgPoint = v.findViewById(R.id.img_point);
        // The solid divider's id comes from a different R class than the other ids.
        line = v.findViewById(com.wishare.butlerforbaju.R.id.line);
        dashline = v.findViewById(R.id.dashLine);
    }


    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setItemStatusVisiblity(int visibility) {
        imgItemStatus.setVisibility(visibility);
    }

    public void setItemName(CharSequence text) {
        tvItemName.setText(text);
    }

    public void setImgPointVisiblity(int visibility) {
        imgPoint.setVisibility(visibility);
    }

    /**
     * Only DASH selects the dashed divider; LINE or any other value, such as 3, shows the solid
     * one.
     */
    public void setlineStyle(int linestyle) {
        if (linestyle == DASH) {
            line.setVisibility(GONE);
            dashline.setVisibility(VISIBLE);
        } else {
            line.setVisibility(VISIBLE);
            dashline.setVisibility(GONE);
        }
    }
}
