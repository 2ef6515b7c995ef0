/*
 * Lists ActivitySortBean names and colours the row whose position equals selected with
 * application_type_font, and every other row with item_title.
 */
package com.braberel.manager.ui.sign.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.sign.bean.ActivitySortBean

class FragmentActivitySortAdapter : BaseQuickAdapter<ActivitySortBean>(R.layout.layout_sort_activity_itme, null) {
    /**
     * Index of the highlighted row, defaulting to the first. Changing it does not redraw anything;
     * rows recolour only when they are bound again.
     */
    var selected = 0

    override fun convert(holder: BaseViewHolder, bean: ActivitySortBean) {
        holder.itemView.run {
            findViewById<TextView>(R.id.sort_by_acp_time).text = bean.activityName?:""
            // Both branches set a colour because views are recycled. For example, with selected =
            // 2, a view that showed row 2 and is rebound as row 5 must be reset to item_title.
            if (selected == holder.adapterPosition) {
                findViewById<TextView>(R.id.sort_by_acp_time)
                        .setTextColor(ContextCompat.getColor(context, R.color.application_type_font))
            } else {
                findViewById<TextView>(R.id.sort_by_acp_time)
                        .setTextColor(ContextCompat.getColor(context, R.color.item_title))
            }
        }
    }
}
