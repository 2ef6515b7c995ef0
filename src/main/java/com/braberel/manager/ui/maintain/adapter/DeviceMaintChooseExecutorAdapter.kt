/*
 * Binds one executor per row, showing the name, the count of in-process tasks and a radio button,
 * and keeps a single selection in selectedExecutor. Tapping a row stores that bean, fires
 * onItemSelectedListener and redraws every row, so each radio button is recomputed against the new
 * selection. Callers read the result through getSelectedExecutor.
 */
package com.braberel.manager.ui.maintain.adapter

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.ui.maintain.bean.DeviceMaintExecutorBean
import com.braberel.manager.uitls.ListViewUtils
import kotlinx.android.synthetic.main.device_recycler_item_choose_executor.view.*

class DeviceMaintChooseExecutorAdapter(var onItemSelectedListener: (() -> Unit)? = null) : BaseQuickAdapter<DeviceMaintExecutorBean>(R.layout.device_recycler_item_choose_executor, null) {
    /**
     * 选中的执行人bean
     */

    private var selectedExecutor: DeviceMaintExecutorBean? = null

    override fun convert(holder: BaseViewHolder, bean: DeviceMaintExecutorBean) {
        holder.itemView.apply {
            nameView.text = bean.userName ?: ""
            numberView.text = buildSpannedString {
                color(ContextCompat.getColor(mContext, R.color.status_green)) {
                    // A null or non-numeric count shows as 0, so "abc" renders a green "0"
                    // followed by the tail text.
                    append((bean.inProcessTaskNumber?.toIntOrNull() ?: 0).toString())
                }
                append(mContext.getString(R.string.device_maint_number_of_processing_task_tail))
            }

            // The selection is matched by id, so rebuilt beans with the same id still show as
            // checked.
            radioButton.isChecked = (bean.id == selectedExecutor?.id)

            phoneIconView.throttleFirstClick(onClickAction = {
                ListViewUtils.callingListPhone(mContext, bean.mobile, "设备维保处理人")
            })
            throttleFirstClick(onClickAction = {
                if (selectedExecutor != bean) {
                    selectedExecutor = bean

                    onItemSelectedListener?.invoke()

                    // A full redraw is needed so the previously checked row re-binds and clears
                    // its radio button.
                    notifyDataSetChanged()
                }
            })
        }
    }

    fun getSelectedExecutor() = selectedExecutor
}
