/*
 * Binds one device warning to each row of a load-more RecyclerView adapter. The warning level
 * picks the row's badge background, dot, text colour and label. The device name, category, install
 * site and warning content fill the text views with fixed prefixes.
 */
package com.braberel.manager.ui.devicewarning.newui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningItem;

public class DeviceWarningAdapter extends BaseQuickLoadMoreAdapter<DeviceWarningItem> {

    /**
     * Kept so the level drawables can be loaded from resources.
     */
    private Context context;
    public DeviceWarningAdapter(Context context, RecyclerView recyclerView) {
        super(context,recyclerView, R.layout.item_device_warning);
        this.context = context;
    }

    /**
     * This runs each time a row is bound. Holders are reused, so every view touched here must be
     * set on each call.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeviceWarningItem deviceWarningItem) {
        //预警级别 ： 1-严重； 2-重要;3-一般
        String warningLevel = deviceWarningItem.getWarningLevel();
        LinearLayout layout_level = baseViewHolder.getView(com.wishare.butlerforbaju.R.id.layout_level);
        TextView tv_level = baseViewHolder.getView(R.id.tv_level);
        View view_level = baseViewHolder.getView(com.wishare.butlerforbaju.R.id.view_level);
        // For an empty or unknown level the recycled views are cleared so no level is shown.
        layout_level.setBackground(null);
        view_level.setBackground(null);
        tv_level.setText("");
        // Only "1", "2" and "3" are styled. Any other value falls through the switch and keeps the
        // cleared state; its text is empty, so the colour left from a recycled row is not seen.
        if (!CommonUtils.isEmpty(warningLevel)) {
            switch (warningLevel) {
                case "1":
                    layout_level.setBackground(context.getResources().getDrawable(R.drawable.shape_device_warning_level_red));
                    view_level.setBackground(context.getResources().getDrawable(R.drawable.shape_device_warning_level_red_circle));
                    tv_level.setTextColor(Color.parseColor("#FA5E62"));
                    tv_level.setText("严重");
                    break;
                // For example, a level of "2" sets the blue badge and circle, text colour #4285F4
                // and the label 重要.
                case "2":
                    layout_level.setBackground(context.getResources().getDrawable(R.drawable.shape_device_warning_level_blue));
                    view_level.setBackground(context.getResources().getDrawable(R.drawable.shape_device_warning_level_blue_circle));
                    tv_level.setTextColor(Color.parseColor("#4285F4"));
                    tv_level.setText("重要");
                    break;
                case "3":
                    layout_level.setBackground(context.getResources().getDrawable(R.drawable.shape_device_warning_level_green));
                    view_level.setBackground(context.getResources().getDrawable(R.drawable.shape_device_warning_level_green_circle));
                    tv_level.setTextColor(Color.parseColor("#15B558"));
                    tv_level.setText("一般");
                    break;
            }
        }

        baseViewHolder.setText(R.id.tv_title, deviceWarningItem.getDeviceName());
        // String.format renders a null field as the word null after the prefix, so missing data
        // shows as that word rather than as an empty value.
        baseViewHolder.setText(R.id.tv_sort, String.format("分类：%s", deviceWarningItem.getDeviceCategory()));
        baseViewHolder.setText(R.id.tv_location, String.format("位置：%s", deviceWarningItem.getInstallSite()));
        baseViewHolder.setText(R.id.tv_content, String.format("内容：%s", deviceWarningItem.getWarningContent()));
    }

}
