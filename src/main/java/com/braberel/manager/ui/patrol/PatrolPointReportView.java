/*
 * A report row that inflates a layout showing a report number, a status and a divider. It hands
 * those views to callers, who fill them. The divider's side margins can be changed through
 * setLineMargin.
 */
package com.braberel.manager.ui.patrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.uitls.DisplayUtil;

public class PatrolPointReportView extends LinearLayout {
    private Context mcontext;

    public PatrolPointReportView(Context context) {
        super(context);
        // Kept only for the dp conversion in setLineMargin.
        mcontext = context;
        // attachToRoot is true, so the inflated children belong to this view.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_patrol_point_report, this, true);
        init(v);
    }

    private TextView tvReportNo;
    private TextView tvStatus;
    private View line;

    private void init(View v) {
        tvReportNo = v.findViewById(R.id.tv_report_no);
        tvStatus = v.findViewById(R.id.tv_status);
        // The divider id comes from a different R class than the other two ids.
        line = v.findViewById(com.wishare.butlerforbaju.R.id.line);
    }

    /**
     * The margin is given in dp and applied to both sides. The cast assumes the divider's
     * parent is a LinearLayout.
     */
    public void setLineMargin(float margin) {
        LayoutParams lp = (LayoutParams) line.getLayoutParams();
        lp.setMargins(DisplayUtil.dip2px(mcontext, margin), 0, DisplayUtil.dip2px(mcontext, margin), 0);
        line.setLayoutParams(lp);
    }

    public TextView getTvReportNo() {
        return tvReportNo;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    /**
     * Gives callers direct access to the divider, for example to change its visibility.
     */
    public View getLine() {
        return line;
    }


}
