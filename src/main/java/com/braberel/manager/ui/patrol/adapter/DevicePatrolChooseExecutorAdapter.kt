/*
 * A list adapter for choosing one patrol executor. Each row shows the name, the count of
 * in-process tasks in green followed by a tail string, and a radio button that is checked for the
 * current selection. Tapping a row stores that bean as the selection, notifies the listener, and
 * redraws every row so only the new choice stays checked. The phone icon opens the dialer with the
 * row's mobile number.
 */
package com.braberel.manager.ui.patrol.adapter

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.ui.patrol.bean.DevicePatrolExecutorBean
import kotlinx.android.synthetic.main.device_recycler_item_choose_executor.view.*

class DevicePatrolChooseExecutorAdapter(var onItemSelectedListener: (() -> Unit)? = null) :
    BaseQuickAdapter<DevicePatrolExecutorBean>(
        R.layout.device_recycler_item_choose_executor,
        null
    ) {

    // Set only by a row click; rows are matched to it by id, not by object identity.
    var selectedExecutor: DevicePatrolExecutorBean? = null
        private set


    override fun convert(holder: BaseViewHolder, bean: DevicePatrolExecutorBean) {

        holder.itemView.apply {
            nameView.text = bean.userName ?: ""
            // For example, inProcessTaskNumber "3" renders as a green "3" followed by the tail
            // text, while null or non-numeric input renders as a green "0".
            numberView.text = SpannableStringBuilder().also { spBuilder ->
                val spanColor = ContextCompat.getColor(mContext, R.color.status_green)

                // Record the offset before appending so the span covers only the digits.
                val start = spBuilder.length
                (bean.inProcessTaskNumber?.toIntOrNull() ?: 0).let { spBuilder.append(it.toString()) }
                spBuilder.setSpan(ForegroundColorSpan(spanColor), start, spBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                spBuilder.append(mContext.getString(R.string.device_patrol_number_of_processing_task_tail))
            }.let(::SpannedString)

            // Every bind recomputes the checked state, so recycled views never keep a stale check.
            radioButton.isChecked = bean.id == selectedExecutor?.id

            // Opens the dialer with the executor's number
            phoneIconView.throttleFirstClick {
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${bean.mobile}")))
            }

            // Selecting a row marks it as the chosen executor
            throttleFirstClick {
                // The listener runs before the redraw, so it can read the new selectedExecutor
                // right away.
                selectedExecutor = bean
                onItemSelectedListener?.invoke()
                // A full rebind is needed because the previously checked row must be unchecked as
                // well.
                notifyDataSetChanged()
            }

        }
    }
}
