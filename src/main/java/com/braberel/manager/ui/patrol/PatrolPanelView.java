/*
 * A labelled numeric input row: it inflates the panel layout into itself and hands out its name
 * label, unit label and input field so callers can fill and read them. The input gets its decimal
 * limits from EditTextChangeUtil.setPricePoint, first with 2 and 5 at construction.
 * setPanelNumeric can later apply the caller's values in the same (numeric, integer_digits) order.
 * A divider's side margins can be set in dp.
 */
package com.braberel.manager.ui.patrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.uitls.DisplayUtil;
import com.braberel.manager.uitls.EditTextChangeUtil;

public class PatrolPanelView extends LinearLayout {
    private Context context;

    public PatrolPanelView(Context context) {
        super(context);
        // Kept only for the dp-to-pixel conversion in setLineMarginLeftAndRight.
        this.context = context;
        // With attachToRoot true the layout's children are added to this view, so the returned
        // root is this view and lookups in init search the inflated content.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_patrol_panel, this, true);
        init(v);
    }

    private TextView tvPanelName;
    private TextView tvPanelUnit;
    private EditText etPatrolPanel;
    private View line;

    private void init(View v) {
        tvPanelName = v.findViewById(R.id.tv_panel_name);
        tvPanelUnit = v.findViewById(R.id.tv_panel_unit);
        etPatrolPanel = v.findViewById(R.id.et_patrol_panel);
        // The divider id comes from a different R class than the other ids.
        line = v.findViewById(com.wishare.butlerforbaju.R.id.line);
        EditTextChangeUtil.setPricePoint(etPatrolPanel, 2, 5);
    }


    /**
     * Calls the same utility as init, with the caller's arguments in place of 2 and 5.
     */
    public void setPanelNumeric(int numeric, int integer_digits) {
        EditTextChangeUtil.setPricePoint(etPatrolPanel, numeric, integer_digits);
    }

    public TextView getTvPanelName() {
        return tvPanelName;
    }

    public TextView getTvPanelUnit() {
        return tvPanelUnit;
    }

    public EditText getEtPatrolPanel() {
        return etPatrolPanel;
    }

    public void setLineMarginLeftAndRight(int margin) {
        // The cast needs the divider's parent to be a LinearLayout. The dp margin is converted
        // separately for each side, while top and bottom are set to zero.
        LinearLayout.LayoutParams lp = (LayoutParams) line.getLayoutParams();
        lp.setMargins(DisplayUtil.dip2px(context, margin), 0, DisplayUtil.dip2px(context, margin), 0);
        line.setLayoutParams(lp);
    }
}
