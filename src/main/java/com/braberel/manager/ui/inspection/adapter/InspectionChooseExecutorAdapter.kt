/*
 * Binds each executor row (name, a count of in-progress patrols and a call icon) and keeps one
 * chosen executor. A click on the row records that bean in selectedExecutor and then calls
 * onItemSelectedListener. The radio button is set only in convert, so a row shows a new selection
 * only when it is bound again.
 */
package com.braberel.manager.ui.inspection.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.ui.inspection.bean.InspectionPatrolExecutorBean
import com.braberel.manager.uitls.PhoneUtils
import kotlinx.android.synthetic.main.device_recycler_item_choose_executor.view.*

class InspectionChooseExecutorAdapter(
    var onItemSelectedListener: (() -> Unit)? = null,
) : BaseQuickAdapter<InspectionPatrolExecutorBean>(R.layout.device_recycler_item_choose_executor, null) {

    // Null until the first row click; only the row click handler in convert sets it.
    var selectedExecutor: InspectionPatrolExecutorBean? = null
        private set

    override fun convert(holder: BaseViewHolder, bean: InspectionPatrolExecutorBean) = with(holder.itemView) {
        nameView.text = bean.userName ?: ""
        // The count is coloured green and the suffix is left plain, so "3" shows as a green 3
        // followed by the text. A null or non-numeric count shows as 0.
        numberView.text = SpannedString(SpannableStringBuilder().apply {
            val green = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.status_green))
            val start = length
            append((bean.inProcessTaskNumber?.toIntOrNull() ?: 0).toString())
            setSpan(green, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("个巡查处理中")
        })
        // Rows are matched by id, not by object identity.
        radioButton.isChecked = bean.id == selectedExecutor?.id
        phoneIconView.throttleFirstClick {
            PhoneUtils.showPhone(mContext, bean.phone)
        }
        // The whole row is the click target, throttled like the phone icon.
        throttleFirstClick {
            selectedExecutor = bean
            onItemSelectedListener?.invoke()
        }
    }
}
