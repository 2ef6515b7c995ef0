/*
 * Binds each PanelBean to a list row showing a type icon, serial numbers, plan date, location and
 * a colored status label, and routes row taps by meter status. Taps on waiting or overtime meters
 * go to the to-read listener, taps on finished meters go to the read listener, and taps on
 * read-but-unsubmitted meters only show a toast. The host registers both listeners through the
 * setters.
 */
package com.braberel.manager.ui.panel.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.model.bean.PanelStatusEnum;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.StringUtils;

public class PanelMainAdapter extends BaseQuickAdapter<PanelBean> {
    /**
     * Both listeners are optional; a tap whose listener is unset does nothing.
     */
    private ToReadClickListener toReadClickListener;
    private ReadClickListener readClickListener;

    public PanelMainAdapter() {
        // Every row uses the same item layout, and the adapter starts without data; rows are
        // supplied later through the base adapter.
        super(R.layout.activity_panel_main_item, null);
    }

    public void setToReadClickListener(ToReadClickListener toReadClickListener) {
        this.toReadClickListener = toReadClickListener;
    }

    public void setReadClickListener(ReadClickListener readClickListener) {
        this.readClickListener = readClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PanelBean item) {
        // Status text and status color both come from PanelStatusEnum, keyed by the same meter
        // status, so the label and its color stay consistent.
        holder.setImageDrawable(R.id.pater_img, ContextCompat.getDrawable(mContext, getTypeDrawableRes(item.getTypeID())))
                .setText(R.id.tv_serial_num, item.getSerialNum())
                .setText(R.id.tv_meterID, item.getPanelSerialNum())
                .setText(R.id.tv_plane_date, item.getPlanDate())
                .setText(R.id.tv_location, item.getLocation())
                .setText(R.id.tv_status, PanelStatusEnum.getStatusName(item.getMeterStatus()))
                .setTextColor(R.id.tv_status, mContext.getResources().getColor(PanelStatusEnum.getStatusColor(item.getMeterStatus())));//状态
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read when the tap happens, not when the row was bound; any status
                // not listed here ignores the tap.
                switch (item.getMeterStatus()) {
                    case PanelStatusEnum.METER_WAIT:
                    case PanelStatusEnum.METER_OVERTIME:
                        if (toReadClickListener != null) {
                            // The position is taken at click time, so it reflects any inserts or
                            // removals since the row was bound.
                            toReadClickListener.onClick(holder.getAdapterPosition(), item);
                        }
                        break;
                    case PanelStatusEnum.METER_OK:
                        if (readClickListener != null) {
                            readClickListener.onClick(holder.getAdapterPosition(), item);
                        }
                        break;
                    case PanelStatusEnum.LOAD://已读数，未提交
                        CustomToast.makeToast(mContext, R.string.meter_is_read_plz_upload_soon);
                        break;
                }
            }
        });
    }

    private int getTypeDrawableRes(String typeId) {
        // Type IDs "1" to "6" each select their own panel drawable, and any other value falls back
        // to the generic device drawable; for example, "7" shows the device drawable.
        switch (StringUtils.newString(typeId)) {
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

    public interface
    ToReadClickListener {
        public void onClick(int position, PanelBean model);
    }

    public interface ReadClickListener {
        public void onClick(int position, PanelBean model);
    }
}
