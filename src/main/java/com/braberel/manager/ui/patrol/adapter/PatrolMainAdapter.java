/*
 * Binds patrol rows, each listing the devices to patrol, and manages a multi-select mode for
 * pending device tasks. setNewData rebuilds the pool of selectable devices (waiting or not yet
 * patrolled) from the loaded patrols. convert fills each row and builds its device sub-views by
 * hand, wiring their clicks. Outside edit mode a patrol's start button and a patrolled device's
 * click go to listeners. In edit mode, clicks and toggleAll change selectedTasks and report the
 * new selection to the selection listener.
 */
package com.braberel.manager.ui.patrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.patrol.bean.PatrolBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolStatusEnum;
import com.braberel.manager.ui.patrol.bean.PatrolTypeEnum;
import com.braberel.manager.uitls.StringUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PatrolMainAdapter extends BaseQuickLoadMoreAdapter<PatrolBean> {
    /**
     * Optional callbacks set through the setters below; each use checks for null first, so any of
     * them may stay unset.
     */
    private StartPatrolListener startPatrolListener;
    private PatrolCompleteListener completeListener;
    private OnSelectedItemsChangeListener selectedItemsChangeListener;
    /**
     * Drives both the start button state and whether device rows show selection icons and take
     * selection clicks.
     */
    private boolean isInEditMode = false;
    /**
     * Devices picked in edit mode; contains and remove compare by the device bean's equals.
     */
    private List<PatrolDeviceBean> selectedTasks = new ArrayList<>();
    /**
     * Devices with status WAIT_PATROL or NO_PATROL across all loaded patrols; rebuilt only in
     * setNewData and used as the total for "all selected".
     */
    private List<PatrolDeviceBean> allSelectableTasks = new ArrayList<>();
    RecyclerView.ItemDecoration divider;

    public PatrolMainAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.layout_patrol_main_item);
        divider = new HorizontalDividerItemDecoration.Builder(context)
                .build();
    }

    @Override
    public void setNewData(List<PatrolBean> data) {
        // Called first so mData already holds the new rows when the selectable pool is rebuilt
        // from it.
        super.setNewData(data);
        allSelectableTasks.clear();
        for (PatrolBean patrolBean : mData) {
            List<PatrolDeviceBean> patrolDeviceBeans = patrolBean.getPatrolList();
            // A patrol without a device list adds nothing to the pool.
            if (patrolDeviceBeans == null) {
                continue;
            }
            for (PatrolDeviceBean patrolDeviceBean : patrolDeviceBeans) {
                int status = patrolDeviceBean.getPatrolStatus();
                if (status == PatrolStatusEnum.WAIT_PATROL || status == PatrolStatusEnum.NO_PATROL) {
                    allSelectableTasks.add(patrolDeviceBean);
                }
            }
        }
    }

    public void toggleAll() {
        // With nothing selectable there is no refresh and no callback.
        if (allSelectableTasks.size() == 0) {
            return;
        }
        // Compares counts only: with 3 selectable and 3 selected the selection is cleared, with 2
        // of 3 selected all 3 become selected.
        if (selectedTasks.size() == allSelectableTasks.size()) {
            selectedTasks.clear();
        } else {
            selectedTasks.clear();
            selectedTasks.addAll(allSelectableTasks);
        }
        // Full rebind so every visible device icon reflects the new selection.
        notifyDataSetChanged();
        if (selectedItemsChangeListener != null)
            selectedItemsChangeListener.onChange(selectedTasks, selectedTasks.size() == allSelectableTasks.size());
    }

    public void setInEditMode(boolean inEditMode) {
        isInEditMode = inEditMode;
        // Leaving edit mode drops the selection, so it never outlives edit mode.
        if (!isInEditMode && selectedTasks.size() > 0) {
            selectedTasks.clear();
        }
        // Rebind so the start buttons and selection icons switch with the mode.
        notifyDataSetChanged();
    }

    public List<PatrolDeviceBean> getSelectedTasks() {
        // Hands out the adapter's own list, so later selection changes show up in it.
        return selectedTasks;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PatrolBean bean) {
        // The start button works only when the patrol allows it and no selection is in progress.
        if (bean.isPatrolEnable() && !isInEditMode) {
            baseViewHolder.getView(R.id.tv_start_patrol).setEnabled(true);
            baseViewHolder.setBackgroundColor(R.id.tv_start_patrol, ContextCompat.getColor(mContext, R.color.app_green));
            baseViewHolder.setBackgroundRes(R.id.tv_start_patrol, R.drawable.green_selector);
            baseViewHolder.getView(R.id.tv_start_patrol).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (startPatrolListener != null) {
                        // The row index is looked up by indexOf at click time, giving the first
                        // element equal to this bean.
                        startPatrolListener.startPatrolonClick(bean.getPatrolType(), getData().indexOf(bean));
                    }
                }
            });
        } else {
            // Disabled state gets no click listener; a disabled view does not deliver clicks.
            baseViewHolder.getView(R.id.tv_start_patrol).setEnabled(false);
            baseViewHolder.getView(R.id.tv_start_patrol).setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_gray));
            baseViewHolder.getView(R.id.tv_start_patrol).setBackground(ContextCompat.getDrawable(mContext, R.drawable.gray_is_enable));
        }
        baseViewHolder.setText(R.id.tv_serialNum, bean.getPatrolSerialNum());
        // Label text and leading icon depend on the patrol type.
        switch (bean.getPatrolType()) {
            //蓝牙巡更
            case PatrolTypeEnum.BLE:
                baseViewHolder.setText(R.id.tv_patrol_type, "蓝牙编号:");
                ((TextView) baseViewHolder.getView(R.id.tv_patrol_type)).
                        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_ble), null, null, null);
                break;
            //二维码巡更
            case PatrolTypeEnum.QRCODE:
                baseViewHolder.setText(R.id.tv_patrol_type, "二维码编号:");
                ((TextView) baseViewHolder.getView(R.id.tv_patrol_type)).
                        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.qrcode), null, null, null);
                break;
        }

        baseViewHolder.setText(R.id.tv_location, bean.getLocation());

        //填充设备
        setDevices(baseViewHolder, bean.getPatrolList(), getData().indexOf(bean), bean);
    }

    //填充设备
    private void setDevices(BaseViewHolder holder, List<PatrolDeviceBean> patrolDeviceList, int parentPosition, PatrolBean bean) {
        LinearLayout llDevices = holder.getView(R.id.ll_device);
        // The row view is reused across beans, so old device views are removed before rebuilding.
        llDevices.removeAllViews();
        if (patrolDeviceList == null) {
            return;
        }
        for (int i = 0; i < patrolDeviceList.size(); i++) {
            // Dividers go only between devices: 3 devices give device, divider, device, divider,
            // device.
            if (i > 0){
                LayoutInflater.from(mContext).inflate(R.layout.universal_divider, llDevices);
            }
            final PatrolDeviceBean patrolDeviceBean = patrolDeviceList.get(i);
            // Inflated against llDevices without attaching so its layout params fit the container,
            // then added once it is filled in.
            View view = LayoutInflater.from(mContext).inflate(R.layout.device_patrol_list_item_task, llDevices, false);
            setupDeviceItemView(view, patrolDeviceBean, parentPosition, i, bean);
            llDevices.addView(view);
        }
    }

    /**
     * 设置单个设备条目视图
     */
    private void setupDeviceItemView(View view, final PatrolDeviceBean deviceBean, final int parentPosition, final int position, PatrolBean bean) {
        // A null entry leaves its inflated view empty; the caller still adds it.
        if (deviceBean == null) {
            return;
        }
        // Same fallback drawable while loading and on failure; corners are rounded by the
        // margin_small dimension, then the image is center-cropped.
        Glide.with(mContext).load(deviceBean.getPicUrl())
                .placeholder(R.drawable.device).error(R.drawable.device)
                .transform(new RoundedCornersTransformation(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.margin_small), 0), new CenterCrop())
                .into((ImageView) view.findViewById(R.id.img_device));

        TextView tvDeviceName = view.findViewById(R.id.tv_device_name);
        final ImageView tvSelectState = view.findViewById(R.id.tv_select_state);

        tvDeviceName.setText(StringUtils.newString(deviceBean.getName()));
        TextView tvPatrolDate = view.findViewById(R.id.tv_patrol_date);
        tvPatrolDate.setText(mContext.getString(R.string.device_patrol_patrol_date_format, deviceBean.getPatrolDate()));

        // Captured at bind time; the click listener below relies on this value, not on a later
        // read.
        final int patrolStatus = deviceBean.getPatrolStatus();
        TextView tvStatus = view.findViewById(R.id.tv_status);

        // Initial icon in edit mode; the call at the end of this method replaces it with the
        // selected icon for devices already chosen.
        if (isInEditMode) {
            tvSelectState.setVisibility(View.VISIBLE);
            if (patrolStatus == PatrolStatusEnum.HAS_PATROL) {
                tvSelectState.setImageResource(R.drawable.multiselect_unselected_disable);
            } else if (bean.isPatrolEnable()) {
                tvSelectState.setImageResource(R.drawable.multiselect_unselected_disable);
            } else {
                tvSelectState.setImageResource(R.drawable.common_icon_multiselect_unselected);
            }
        } else {
            tvSelectState.setVisibility(View.GONE);
            tvSelectState.setImageResource(0);
        }
        // Status color and name come from the status code through PatrolStatusEnum.
        int colorId = PatrolStatusEnum.getStatusColor(patrolStatus);
        tvStatus.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvStatus.setText(PatrolStatusEnum.getStatusName(patrolStatus));

        View tvExecutorTitle = view.findViewById(R.id.tv_executor_title);
        TextView tvExecutorName = view.findViewById(R.id.tv_executor_name);
        String executeUserId = deviceBean.getExecutorId();
        // The executor title and name are shown only when an executor id is present.
        boolean haveExecute = !TextUtils.isEmpty(executeUserId);
        if (haveExecute) {
            tvExecutorTitle.setVisibility(View.VISIBLE);
            tvExecutorName.setVisibility(View.VISIBLE);
            tvExecutorName.setText(StringUtils.newString(deviceBean.getExecutorUserName()));
        } else {
            tvExecutorTitle.setVisibility(View.GONE);
            tvExecutorName.setVisibility(View.GONE);
        }
        TextView tvSerialNum = view.findViewById(R.id.tv_serialNum);
        tvSerialNum.setText(StringUtils.newString(deviceBean.getDeviceSerialNum()));

        // One listener serves both modes, checking isInEditMode when clicked rather than when
        // bound.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInEditMode) {
                    // Only waiting or not-patrolled devices can be toggled; the icon is updated in
                    // place without rebinding the list.
                    if (patrolStatus == PatrolStatusEnum.WAIT_PATROL || patrolStatus == PatrolStatusEnum.NO_PATROL) {
                        if (selectedTasks.contains(deviceBean)) {
                            selectedTasks.remove(deviceBean);
                            setDeviceItemViewBackground(tvSelectState, false, patrolStatus);
                        } else {
                            selectedTasks.add(deviceBean);
                            setDeviceItemViewBackground(tvSelectState, true, patrolStatus);
                        }
                        // Reports all-selected by count, matching toggleAll's rule.
                        if (selectedItemsChangeListener != null)
                            selectedItemsChangeListener.onChange(selectedTasks, selectedTasks.size() == allSelectableTasks.size());
                    }
                } else {
                    // Outside edit mode only already patrolled devices report a click, with the
                    // patrol row index and the device's index in that row.
                    if (completeListener != null) {
                        if (patrolStatus == PatrolStatusEnum.HAS_PATROL) {
                            completeListener.complete(parentPosition, position);
                        }
                    }
                }
            }
        });

        // Applies the selected icon for devices already in selectedTasks, so a rebind keeps the
        // selection visible.
        setDeviceItemViewBackground(tvSelectState, selectedTasks.contains(deviceBean), patrolStatus);

    }

    private void setDeviceItemViewBackground(ImageView view, boolean isSelected, int patrolStatus) {
        // Does nothing outside edit mode; there the icon is hidden and cleared during binding.
        if (isInEditMode) {
            if (isSelected) {
                view.setImageResource(R.drawable.common_icon_multiselect_selected);
            } else {
                if (patrolStatus == PatrolStatusEnum.HAS_PATROL) {
                    view.setImageResource(R.drawable.multiselect_unselected_disable);
                } else {
                    view.setImageResource(R.drawable.common_icon_multiselect_unselected);
                }
            }
        }
    }

    public void setCompleteListener(PatrolCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setStartPatrolListener(StartPatrolListener listener) {
        this.startPatrolListener = listener;
    }

    public void setOnSelectedItemsChangeListener(OnSelectedItemsChangeListener listener) {
        this.selectedItemsChangeListener = listener;
    }

    /**
     * Receives the patrol type and row index when an enabled start button is clicked.
     */
    public interface StartPatrolListener {
        void startPatrolonClick(int patrolType, int position);
    }

    /**
     * Receives the row index and the device index within that row for a patrolled device.
     */
    public interface PatrolCompleteListener {
        void complete(int parentPosition, int position);
    }

    /**
     * Gets the live selection list and whether its size equals the selectable pool.
     */
    public interface OnSelectedItemsChangeListener {
        void onChange(List<PatrolDeviceBean> selectedTasks, boolean isAllSelected);
    }
}
