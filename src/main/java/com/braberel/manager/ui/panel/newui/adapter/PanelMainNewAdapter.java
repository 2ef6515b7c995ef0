/*
 * Binds each PanelBean to one meter row, showing its serial number, its type label, its status
 * label with a status background, its meter number, its plan date and its location. The status
 * constants are compared with getMeterStatus() twice: once to pick the label when the row is
 * bound, and again when the row is tapped to decide what happens. Rows that are waiting or overdue
 * go to the to-read listener, read rows go to the read listener, and rows waiting for upload show
 * a toast. Both listeners are optional and are read only at tap time, so they can be set after
 * data is shown.
 */
package com.braberel.manager.ui.panel.newui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.StringUtils;

public class PanelMainNewAdapter extends BaseQuickAdapter<PanelBean> {

    /**
     * Meter status codes used by both switches in convert. DESTROY has no case in either switch,
     * so such a row gets a blank label with no background, and tapping it does nothing.
     */
    public static final int METER_WAIT = 1;
    public static final int METER_OVERTIME = 2;
    public static final int METER_OK = 3;
    public static final int DESTROY = 4;
    public static final int LOAD = 5;

    public PanelMainNewAdapter() {
        // No data list is passed here, so rows come from the adapter's own data methods.
        super(R.layout.activity_panel_main_item_new, null);
    }

    /**
     * Called for rows that are waiting or overdue. While it is null, taps on those rows are
     * ignored.
     */
    private ToReadClickListener toReadClickListener;

    public void setToReadClickListener(ToReadClickListener l) {
        this.toReadClickListener = l;
    }

    public interface ToReadClickListener {
        void onClick(int position, PanelBean panelBean);
    }

    /**
     * Called for rows already read. While it is null, taps on those rows are ignored.
     */
    private ReadClickListener readClickListener;

    public void setReadClickListener(ReadClickListener l) {
        this.readClickListener=l;
    }

    public interface ReadClickListener {
        void onClick(int position, PanelBean panelBean);
    }

    @Override
    protected void convert(BaseViewHolder holder, PanelBean item) {
        holder.setText(R.id.tv_number, String.format("仪表编号：%s", item.getSerialNum()));
        holder.setText(R.id.tv_type, getTypeStr(item.getTypeID()));
        TextView tv_status = holder.getView(R.id.tv_status);
        // Any other status clears the text and background on the view.
        switch (item.getMeterStatus()) {
            case METER_WAIT:
                tv_status.setText("待抄表");
                // Only the waiting status uses this shape; the read, overdue and upload statuses
                // all share the other shape.
                tv_status.setBackground(mContext.getResources().getDrawable( R.drawable.shape_panel_already_no));
                break;
            case METER_OK:
                tv_status.setText("已抄表");
                tv_status.setBackground(mContext.getResources().getDrawable( R.drawable.shape_panel_already));
                break;
            case METER_OVERTIME:
                tv_status.setText("超时未抄表");
                tv_status.setBackground(mContext.getResources().getDrawable( R.drawable.shape_panel_already));
                break;
            case LOAD:
                tv_status.setText("待上传");
                tv_status.setBackground(mContext.getResources().getDrawable( R.drawable.shape_panel_already));
                break;
            default:
                tv_status.setText("");
                tv_status.setBackground(null);
                break;
        }
        holder.setText(R.id.tv_no, String.format("表号：%s", item.getPanelSerialNum()));
        holder.setText(R.id.tv_date, String.format("抄表日期：%s", item.getPlanDate()));
        holder.setText(R.id.tv_location, String.format("安装位置：%s", item.getLocation()));

        // The listener is set again on every bind because row views are recycled. It reads the
        // status from the captured item at tap time, so a status changed on the bean changes the
        // routing even before a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (item.getMeterStatus()){
                    case METER_WAIT: case METER_OVERTIME:
                        // The position comes from getAdapterPosition at tap time, so it reflects
                        // moves since binding. It can be RecyclerView.NO_POSITION if the row is
                        // being removed.
                        if (toReadClickListener!=null)toReadClickListener.onClick(holder.getAdapterPosition(),item);
                        break;
                    case METER_OK:
                        if (readClickListener!=null)readClickListener.onClick(holder.getAdapterPosition(),item);
                        break;
                    case LOAD:
                        CustomToast.makeToast(mContext, R.string.meter_is_read_plz_upload_soon);
                        break;
                }
            }
        });
    }

    /**
     * Maps type IDs "1" to "6" to their icons. Any other value falls back to the generic device
     * drawable.
     */
    private int getTypeDrawableRes(String id) {
        id = StringUtils.newString(id);
        switch (id) {
            case "1":
                return R.drawable.panel_1;
            case "2":
                return R.drawable.panel_2;
            case "3":
                return R.drawable.panel_3;
            case "4":
                return R.drawable.panel_4;
            case "5":
                return R.drawable.panel_5;
            case "6":
                return R.drawable.panel_6;
            default:
                return R.drawable.device;
        }
    }

    /**
     * Any unmatched value, including anything outside "1" to "6", gets the same label as "1".
     */
    private String getTypeStr(String id) {
        id = StringUtils.newString(id);
        switch (id) {
            case "1":
                return "冷水表";
            case "2":
                return "热水表";
            case "3":
                return "电表";
            case "4":
                return "气表";
            case "5":
                return "流量表";
            case "6":
                return "油表";
            default:
                return "冷水表";
        }
    }
}
