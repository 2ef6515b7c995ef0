/*
 * Binds PatrolDeviceBean rows into the device_patrol_list_item_task layout for a load-more
 * RecyclerView list. Each row shows a device image, name, patrol date and a coloured status label.
 * The executor lines appear only when the task has an executor.
 */
package com.braberel.manager.ui.patrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolStatusEnum;
import com.braberel.manager.uitls.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PatrolDeviceAdapter extends BaseQuickLoadMoreAdapter<PatrolDeviceBean> {

    public PatrolDeviceAdapter(Context context, RecyclerView recyclerView, List<PatrolDeviceBean> data) {
        super(context, recyclerView, R.layout.device_patrol_list_item_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolDeviceBean item) {
        // The same device drawable serves as placeholder and error image. Corners are rounded by
        // the margin_small dimension, then center-cropped.
        Glide.with(mContext)
                .load(item.getPicUrl())
                .placeholder(R.drawable.device)
                .error(R.drawable.device)
                .transform(new RoundedCornersTransformation(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.margin_small), 0), new CenterCrop())
                .into((ImageView) helper.getView(R.id.img_device));

        helper.setText(R.id.tv_device_name, item.getName());
        helper.setText(R.id.tv_patrol_date, mContext.getString(R.string.device_patrol_patrol_date_format, item.getPatrolDate()));
        int status = item.getPatrolStatus();
        // The status label's text and colour both come from PatrolStatusEnum, keyed by the same
        // integer.
        helper.setText(R.id.tv_status, PatrolStatusEnum.getStatusName(status));
        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, PatrolStatusEnum.getStatusColor(status)));

        final String executorId = item.getExecutorId();
        // Visibility depends on executorId, but the displayed text comes from executorUserName.
        boolean hasExecutor = !TextUtils.isEmpty(executorId);
        helper.setVisible(R.id.tv_executor_title, hasExecutor);
        helper.setVisible(R.id.tv_executor_name, hasExecutor);
        // The name is only written when it is visible; a recycled row that is hidden keeps its old
        // text but does not show it.
        if (hasExecutor) {
            helper.setText(R.id.tv_executor_name, StringUtils.newString(item.getExecutorUserName()));
        }
    }
}
