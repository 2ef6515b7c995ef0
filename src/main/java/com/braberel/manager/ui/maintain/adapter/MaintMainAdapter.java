/*
 * Shows maintenance tasks as RecyclerView rows and, in edit mode, keeps a multi-selection that can
 * only hold tasks whose status is WAIT or OVERTIME. setNewData rebuilds the selectable list and
 * keeps earlier selections that are still in the new data. toggleAll, row clicks in edit mode and
 * setInEditMode change selectedTasks, and convert reads it to color each row. Selection changes go
 * to Listener.onSelectedItemsChange with a flag saying whether every selectable task is chosen.
 * Outside edit mode a row click goes to onItemClick instead.
 */
package com.braberel.manager.ui.maintain.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.ui.maintain.bean.MaintStatusEnum;
import com.braberel.manager.uitls.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MaintMainAdapter extends BaseQuickAdapter<MaintBean> {


    public interface Listener {
        /**
         * @param index 点击项的index
         */
        void onItemClick(int index);

        /**
         * @param list        选中的项
         * @param isSelectAll 当前列表是否已经全部选中
         */
        void onSelectedItemsChange(List<MaintBean> list, boolean isSelectAll);
    }

    private Listener listener;
    private boolean isInEditMode = false;
    /**
     * The one selection list, read by convert and passed to the listener; getSelectedTasks returns
     * this same object, so callers see its later changes.
     */
    private List<MaintBean> selectedTasks = new ArrayList<>();
    /**
     * Rebuilt on each setNewData from rows with status WAIT or OVERTIME; its size is what "all
     * selected" is measured against.
     */
    private List<MaintBean> allSelectableTasks = new ArrayList<>();

    public MaintMainAdapter() {
        // Starts with no data; rows arrive through setNewData.
        super(R.layout.activity_maint_main_item, null);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setNewData(List<MaintBean> data) {
        super.setNewData(data);
        allSelectableTasks.clear();
        // The copy is taken before clearing so that selected items still present in the new data,
        // compared by the bean's equals, stay selected. For example, 3 selected items where the
        // new list holds 2 of them with a selectable status leaves 2 selected.
        List<MaintBean> previousSelected = new ArrayList<>(selectedTasks);
        selectedTasks.clear();
        for (MaintBean item : mData) {
            int status = item.getMaintStatus();
            // only tasks with status 2 or 1 can be selected
            if (status == MaintStatusEnum.WAIT || status == MaintStatusEnum.OVERTIME) {
                allSelectableTasks.add(item);
                if (previousSelected.contains(item)) {
                    selectedTasks.add(item);
                }
            }
        }
        // The listener is only told when something was selected before, so a load with no prior
        // selection makes no callback. The flag needs a non-empty selection, so an empty
        // selectable list never reports all selected.
        if (!previousSelected.isEmpty() && listener != null) {
            listener.onSelectedItemsChange(selectedTasks,
                    !selectedTasks.isEmpty() && selectedTasks.size() == allSelectableTasks.size());
        }
    }

    /**
     * 点击全选
     */
    public void toggleAll() {
        // With nothing selectable, nothing changes and no callback is made.
        if (allSelectableTasks.size() == 0) {
            return;
        }
        // A full selection is cleared; any partial one becomes full. For example, 2 of 5 selected
        // becomes 5 of 5.
        if (selectedTasks.size() == allSelectableTasks.size()) {
            selectedTasks.clear();
        } else {
            selectedTasks.clear();
            selectedTasks.addAll(allSelectableTasks);
        }
        // A full refresh makes convert repaint every row background.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectedItemsChange(selectedTasks, selectedTasks.size() == allSelectableTasks.size());
        }
    }

    public void setInEditMode(boolean inEditMode) {
        this.isInEditMode = inEditMode;
        // Leaving edit mode drops the selection without a listener callback; the redraw puts the
        // non-edit background back on every row.
        if (!this.isInEditMode && selectedTasks.size() > 0) {
            selectedTasks.clear();
        }
        notifyDataSetChanged();
    }

    public List<MaintBean> getSelectedTasks() {
        return selectedTasks;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintBean item) {
        // Loads the task picture with the device drawable as placeholder and on error, rounding
        // corners by margin_small before the center crop.
        Glide.with(mContext).load(item.getPicUrl())
                .placeholder(R.drawable.device).error(R.drawable.device)
                .transform(new RoundedCornersTransformation(mContext,
                        mContext.getResources().getDimensionPixelSize(R.dimen.margin_small), 0),
                        new CenterCrop()).into((ImageView) helper.getView(R.id.pater_img));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_plane_date, item.getMaintDate());
        helper.setText(R.id.tv_location, item.getAddress());
        helper.setText(R.id.tv_status, MaintStatusEnum.getStatusValue(item.getMaintStatus()));
        helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(MaintStatusEnum.getStatusColor(item.getMaintStatus())));
        helper.setText(R.id.tv_serialNum, item.getSerialNum());
        // The executor group is shown only when the executor id is non-empty.
        Group executorGroup = helper.getView(R.id.executor_group);
        String executorId = item.getExecutorId();
        boolean hasExecutor = !TextUtils.isEmpty(executorId);
        if (hasExecutor) {
            executorGroup.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_executor_name, StringUtils.newString(item.getExecutorUserName()));
        } else {
            executorGroup.setVisibility(View.GONE);
        }

        boolean isSelected = selectedTasks.contains(item);
        setItemViewBackground(helper.itemView, isSelected);
        // A new listener is set on each bind, so it captures the row's current item. In edit mode,
        // taps on tasks whose status is not selectable are ignored. The background is changed on
        // the tapped view directly instead of through a notify.
        helper.itemView.setOnClickListener(v -> {
            if (isInEditMode) {
                int status = item.getMaintStatus();
                if (status != MaintStatusEnum.WAIT
                        && status != MaintStatusEnum.OVERTIME) {
                    return;
                }
                if (selectedTasks.contains(item)) {
                    selectedTasks.remove(item);
                    setItemViewBackground(v, false);
                } else {
                    selectedTasks.add(item);
                    setItemViewBackground(v, true);
                }
                if (listener != null) {
                    listener.onSelectedItemsChange(selectedTasks, selectedTasks.size() == allSelectableTasks.size());
                }
            } else if (listener != null) {
                // The index comes from searching mData for the item by equals.
                listener.onItemClick(mData.indexOf(item));
            }
        });
    }

    /**
     * 选中项背景
     */
    private void setItemViewBackground(View itemView, boolean isSelected) {
        // Selected rows get the selected color, unselected rows in edit mode get white, and all
        // others get the list item drawable.
        if (isSelected) {
            itemView.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.device_patrol_list_item_background_selected));
        } else if (isInEditMode) {
            itemView.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.color_white));
        } else {
            itemView.setBackgroundResource(R.drawable.service_list_item_selector);
        }
    }
}
