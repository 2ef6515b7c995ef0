/*
 * Maps deal-status codes to display colors and localized labels, and builds the filter menu
 * entries from the same codes. Codes are compared as strings, so any value outside the four
 * constants, including null, falls to the else branches.
 */
package com.braberel.manager.ui.devicewarning.bean

import android.content.Context

import androidx.core.content.ContextCompat

import com.braberel.manager.R
import com.braberel.manager.model.bean.MenuTypeBean

object DeviceWarningDealStatus {
    const val TO_DEAL = "1"
    const val DIRECTLY_DEALT = "2"
    const val WORK_ORDER_DEALING = "3"
    const val WORK_ORDER_DEALT = "4"

    /**
     * Both dealt states share one color; an unmatched status returns 0, which as an ARGB int is
     * fully transparent.
     */
    fun getTextColor(context: Context, status: String?): Int {
        return when (status) {
            TO_DEAL -> ContextCompat.getColor(context, R.color.device_warning_level_severe)
            WORK_ORDER_DEALING -> ContextCompat.getColor(context, R.color.device_warning_level_important)
            DIRECTLY_DEALT, WORK_ORDER_DEALT -> ContextCompat.getColor(context, R.color.money_detail)
            else -> 0
        }
    }

    fun getText(context: Context, status: String?): String {
        return when (status) {
            TO_DEAL -> context.getString(R.string.device_warning_deal_status_to_deal)
            WORK_ORDER_DEALING -> context.getString(R.string.device_warning_deal_status_work_order_dealing)
            WORK_ORDER_DEALT -> context.getString(R.string.device_warning_deal_status_work_order_dealt)
            DIRECTLY_DEALT -> context.getString(R.string.device_warning_deal_status_directly_dealt)
            else -> ""
        }
    }

    fun getFilterList(context: Context): List<MenuTypeBean> {
        // Entries come out in this fixed order, not numeric order, and each pairs its label with
        // its code; for example TO_DEAL gives a MenuTypeBean with the to-deal label and "1".
        return listOf(TO_DEAL, WORK_ORDER_DEALING, WORK_ORDER_DEALT, DIRECTLY_DEALT).map {
            MenuTypeBean(getText(context, it), it)
        }
    }

}
