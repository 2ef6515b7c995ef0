/*
 * Maps the three warning-level codes to a label, a filter menu entry, background drawables and a
 * text colour. Each mapping keys on the string code. For unknown or null levels getText answers an
 * empty string, while the drawable and colour mappings fall back to the NORMAL styling.
 */
package com.braberel.manager.ui.devicewarning.bean

import android.graphics.Color
import com.braberel.manager.R
import com.braberel.manager.model.bean.MenuTypeBean

/** Warning levels: 1 严重, 2 重要, 3 一般. */
object DeviceWarningLevel {
    const val SEVERE = "1"
    const val IMPORTANT = "2"
    const val NORMAL = "3"

    fun getText(level: String?): String = when (level) {
        SEVERE -> "严重"
        IMPORTANT -> "重要"
        NORMAL -> "一般"
        else -> ""
    }

    /**
     * Builds the entries in the order severe, important, normal, each made from the level's label
     * and its code.
     */
    fun getFilterList(): List<MenuTypeBean> = listOf(SEVERE, IMPORTANT, NORMAL).map { MenuTypeBean(getText(it), it) }

    /**
     * Gives the same result as getBackgroundDrawableRes4bg for every level.
     */
    fun getBackgroundDrawableRes(level: String?): Int = getBackgroundDrawableRes4bg(level)

    fun getBackgroundDrawableRes4bg(level: String?): Int = when (level) {
        SEVERE -> R.drawable.shape_device_warning_level_red
        IMPORTANT -> R.drawable.shape_device_warning_level_blue
        else -> R.drawable.shape_device_warning_level_green
    }

    fun getBackgroundDrawableRes4circle(level: String?): Int = when (level) {
        SEVERE -> R.drawable.shape_device_warning_level_red_circle
        IMPORTANT -> R.drawable.shape_device_warning_level_blue_circle
        else -> R.drawable.shape_device_warning_level_green_circle
    }

    /**
     * Returns a parsed ARGB colour int, not a resource id, so pass it straight to setTextColor
     * rather than resolving it through resources.
     */
    fun getTextColorRes4TextColor(level: String?): Int = when (level) {
        SEVERE -> Color.parseColor("#FA5E62")
        IMPORTANT -> Color.parseColor("#4285F4")
        else -> Color.parseColor("#15B558")
    }
}
