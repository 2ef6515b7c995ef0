/*
 * Shows inspection devices as rows, each with a start-inspection button and a nested list of its
 * inspection tasks inflated on every bind, and supports a multi-select edit mode over those tasks.
 * setNewData collects the tasks that may be selected; toggleAll, task clicks and setInEditMode
 * change the shared selectedTasks list and refresh rows, and toggleAll and task clicks report
 * through OnSelectedItemsChangeListener. Outside edit mode the start button forwards the row
 * position to Listener, a completed task opens its detail screen and a task awaiting upload shows
 * a hint. Status codes drive all of this: "1" tasks are the selectable ones that enable the
 * button, "2" are completed and "8" are awaiting upload.
 */
package com.braberel.manager.ui.inspection.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickForInspectionAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.inspection.InspectedTaskDetailActivity;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.utils.InspectionHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InspectionManagementAdapter extends BaseQuickForInspectionAdapter<InspectionDeviceBean> {

    private Listener listener;

    /**
     * Edit mode greys out and blocks the start buttons and shows a select icon on each task.
     */
    private boolean isInEditMode = false;
    /**
     * This list is handed to listeners and returned by getSelectedTasks, so callers see later
     * changes to it. Membership uses contains and remove, so it depends on how InspectionItemBean
     * defines equals.
     */
    private List<InspectionItemBean> selectedTasks = new ArrayList<>();
    /**
     * Only setNewData rebuilds this list; its size is the target that counts as "all selected".
     */
    private List<InspectionItemBean> allSelectableTasks = new ArrayList<>();
    /**
     * Set by toggleAll and reset by setInEditMode(false); task clicks compute their own flag
     * instead of updating this one.
     */
    private boolean isSelectAll ;

    public interface Listener {
        void onButtonClick(int position);
    }

    public interface OnSelectedItemsChangeListener {
        /**
         * isSelectAll is true when the selection is as large as the selectable set, for example 2
         * of 2.
         */
        void onChange(List<InspectionItemBean> selectedItems,boolean isSelectAll);
    }

    private OnSelectedItemsChangeListener selectedItemsChangeListener;

    public void setOnSelectedItemsChangeListener(OnSelectedItemsChangeListener listener) {
        this.selectedItemsChangeListener = listener;
    }

    public InspectionManagementAdapter() {
        super(R.layout.inspection_management_item, null);
    }

    @Override
    public void setNewData(List<InspectionDeviceBean> data) {
        // Rebuilt after super so that mData already holds the new list. Only status "1" items
        // not waiting for upload count as selectable, and devices with a null list are skipped.
        super.setNewData(data);
        allSelectableTasks.clear();
        for (InspectionDeviceBean regularInspectionBean : mData) {
            List<InspectionItemBean> deviceBeans = regularInspectionBean.getInspectList();
            if (deviceBeans == null){
                continue;
            }
            for (InspectionItemBean deviceBean : deviceBeans) {
                if (StringUtils.newString(deviceBean.getInspectStatus()).equalsIgnoreCase("1")
                        && !InspectionHelper.isToUpload(StringUtils.newString(deviceBean.getInspectLogId()))) {
                    allSelectableTasks.add(deviceBean);
                }
            }
        }
    }

    /**
     * Toggles between none and all selectable tasks by comparing counts only: with 3 selectable
     * and 1 or 2 selected it selects all 3, with 3 selected it clears. It returns without
     * notifying when nothing is selectable.
     */
    public void toggleAll() {
        if (allSelectableTasks.size() == 0){return;}
        if (selectedTasks.size() == allSelectableTasks.size()) {
            isSelectAll = false;
            selectedTasks.clear();
        } else {
            isSelectAll = true;
            selectedTasks.clear();
            selectedTasks.addAll(allSelectableTasks);
        }
        // A full refresh redraws every task's select icon from selectedTasks.
        notifyDataSetChanged();
        if (selectedItemsChangeListener != null) {
            selectedItemsChangeListener.onChange(selectedTasks, isSelectAll);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, InspectionDeviceBean inspectionDeviceBean) {
        String inspectMethod = StringUtils.newString(inspectionDeviceBean.getInspectMethod());
        holder.setText(R.id.sn_title, InspectionHelper.getSNTitle(inspectMethod))
                .setText(R.id.serial_number, StringUtils.newString(inspectionDeviceBean.getInspectNum()))
                .setText(R.id.installed_location, StringUtils.newString(inspectionDeviceBean.getLocation()))
                .setImageResource(R.id.iv_type, InspectionHelper.getButtonIconRes(inspectMethod))
                .addOnClickListener(R.id.button_start_inspection);
        View startInspectionButton = holder.getView(R.id.button_start_inspection);

        /**
         * 添加背景颜色逻辑
         * 当isInEditMode 为false 并且 listener不为null 时，该控件为green背景颜色
         * 其他情况下为gray背景颜色
         */
        if (!isInEditMode && listener != null) {
            startInspectionButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_green));
            startInspectionButton.setBackgroundResource(R.drawable.green_selector);
        } else {
            startInspectionButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_gray));
            startInspectionButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gray_is_enable));
        }
        // Listener and edit mode are checked again at click time, because they may change after
        // the row was bound.
        startInspectionButton.setOnClickListener(v -> {
            if (listener != null && !isInEditMode) {
                listener.onButtonClick(holder.getAdapterPosition());
            }
        });

        List<InspectionItemBean> inspectList = inspectionDeviceBean.getInspectList();
        LinearLayout itemContainer = holder.getView(R.id.item_container);
        // Task views are rebuilt from scratch on each bind, since a recycled row may still hold
        // another device's tasks.
        itemContainer.removeAllViews();
        boolean isButtonEnabled = false;

        // A null task list leaves the container empty and the start button disabled.
        for (int i = 0; inspectList != null && i < inspectList.size(); i++) {
            InspectionItemBean itemBean = inspectList.get(i);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_inspection_item, itemContainer, false);
            ImageView tv_select_state = itemView.findViewById(R.id.tv_select_state);
            itemContainer.addView(itemView);
            //巡检条目的点击事件
            int index = i;
            itemView.setOnClickListener(v -> {
                InspectionItemBean itemBean1 = inspectList.get(index);
                if (itemBean1 == null) {
                    return;
                }

                // In edit mode only tasks whose status is still "1" toggle; tasks rewritten to "8"
                // further down in this bind are ignored, because that rewrite is stored on the
                // same bean.
                if (isInEditMode) {
                    if (StringUtils.newString(itemBean1.getInspectStatus()).equalsIgnoreCase("1")) {
                        if (selectedTasks.contains(itemBean1)) {
                            selectedTasks.remove(itemBean1);
                            // Only this icon is updated, not the whole adapter, so other rows are
                            // not redrawn.
                            setDeviceItemViewBackground(tv_select_state,false);
                        } else {
                            selectedTasks.add(itemBean1);
                            setDeviceItemViewBackground(tv_select_state,true);
                        }
                        if (selectedItemsChangeListener != null) {
                            // Select-all is reported by count, so 3 selected of 3 selectable gives
                            // true.
                            selectedItemsChangeListener.onChange(selectedTasks, selectedTasks.size() == allSelectableTasks.size());
                        }
                    }


                }else {
                    String inspectStatus = StringUtils.newString(itemBean1.getInspectStatus());
                    // 已完成
                    if ("2".equals(inspectStatus)){
                        InspectedTaskDetailActivity.start(mContext, itemBean1.getInspectSite(), itemBean1.getInspectLogId());
                    } else if ("8".equals(inspectStatus)){
                        // 待上传
                        CustomToast.makeToast(mContext, mContext.getString(R.string.hint_to_upload_inspection_clicked));
                    }
                }
            });

            TextView executorUserText = itemView.findViewById(R.id.tx_executorUserName);
            View view = itemView.findViewById(R.id.linear_right);
            String executorId = itemBean.getExecutorId();
            if (!TextUtils.isEmpty(executorId) && !TextUtils.isEmpty(itemBean.getExecutorUserName())) {
                view.setVisibility(View.VISIBLE);
                executorUserText.setText(StringUtils.newString(itemBean.getExecutorUserName()));
            } else {
                view.setVisibility(View.GONE);
            }

            TextView locationView = itemView.findViewById(R.id.inspection_location);
            locationView.setText(StringUtils.newString(itemBean.getInspectSite()));
            TextView statusView = itemView.findViewById(R.id.status);
            String status = StringUtils.newString(itemBean.getInspectStatus());

            String inspectLogId = StringUtils.newString(itemBean.getInspectLogId());
            // A status "1" task whose log awaits upload becomes "8" in the bean, so it is no
            // longer selectable, shows the awaiting-upload text and does not enable the start
            // button.
            if (status.equals("1") && InspectionHelper.isToUpload(inspectLogId)) {
                // 设置为待上传的状态
                status = "8";
                itemBean.setInspectStatus(status);
            }
            statusView.setText(InspectionHelper.getStatusText(status));
            statusView.setTextColor(InspectionHelper.getStatusColor(status));
            // Any one status "1" task enables the start button; a device whose tasks are "2" and
            // "8" leaves it disabled.
            if (status.equals("1")) {
                isButtonEnabled = true;
            }
            TextView typeView = itemView.findViewById(R.id.inspection_type);
            String inspectType = StringUtils.newString(itemBean.getInspectType());
            typeView.setText(InspectionHelper.getTypeText(inspectType));
            TextView planTimeView = itemView.findViewById(R.id.plan_time);
            String planEndTime = StringUtils.newString(itemBean.getPlanEndTime());
            planTimeView.setText(DateUtils.formatDateTime(planEndTime, "yyyy-MM-dd HH:mm:ss", "MM-dd"));

            // 编辑模式下显示多选图标
            if (isInEditMode) {
                tv_select_state.setVisibility(View.VISIBLE);
                InspectionItemBean bean = inspectList.get(index);
                if (selectedTasks.contains(bean)) {
                    tv_select_state.setImageResource(R.drawable.common_icon_multiselect_selected);
                } else {
                    tv_select_state.setImageResource(R.drawable.common_icon_multiselect_unselected);
                }
            } else {
                tv_select_state.setVisibility(View.GONE);
                tv_select_state.setImageResource(0);
            }
        }

        // Set after the loop so it reflects every task of the device.
        startInspectionButton.setEnabled(isButtonEnabled);
    }

    /**
     * Does nothing outside edit mode, so the icon keeps its current image there.
     */
    private void setDeviceItemViewBackground(ImageView itemView, boolean isSelected) {
        if (!isInEditMode) {
            return;
        }

        if (isSelected) {
            itemView.setImageResource(R.drawable.common_icon_multiselect_selected);
        } else {
            itemView.setImageResource(R.drawable.common_icon_multiselect_unselected);
        }
    }

    /**
     * Leaving edit mode clears the selection and the select-all flag without calling the change
     * listener, while entering it keeps any current selection. Both paths refresh every row, so
     * button colors and select icons follow the mode.
     */
    public void setInEditMode(boolean inEditMode) {
        this.isInEditMode = inEditMode;
        if (!isInEditMode && selectedTasks.size() > 0) {
            selectedTasks.clear();
            isSelectAll = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<InspectionItemBean> getSelectedTasks() {
        return selectedTasks;
    }

    /**
     * With a null listener the start buttons stay grey and inert even outside edit mode.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
