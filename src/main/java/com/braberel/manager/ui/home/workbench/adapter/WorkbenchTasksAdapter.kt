/*
 * Renders a task row with its title and its remaining and finished counts, then rebuilds a row of
 * tag labels from the task's label list by inflating one text view per tag into ll_tags.
 */
package com.braberel.manager.ui.home.workbench.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.core.extension.dimensionPixel
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTask

class WorkbenchTasksAdapter(data: MutableList<WorkbenchTask>? = null): BaseQuickAdapter<WorkbenchTask>(R.layout.home_recycle_item_workbench_task, data) {

    override fun convert(helper: BaseViewHolder, task: WorkbenchTask) {

        helper.itemView.findViewById<TextView>(R.id.tv_task_name).text = task.title
        helper.itemView.findViewById<TextView>(R.id.tv_remainder).text = task.surplusCount
        helper.itemView.findViewById<TextView>(R.id.tv_finished).text = task.finishCount

        // The container is cleared first because holders are reused, and without this the tags
        // from an earlier task would stay alongside the new ones.
        helper.itemView.findViewById<LinearLayout>(R.id.ll_tags).removeAllViews()
        // Empty tags are dropped before indexing, so index counts only the shown tags. A styleType
        // of "1" picks the alert layout, and any other value, null included, picks the normal one.
        task.label?.filter { it.text.isNotEmpty() }?.forEachIndexed { index, tag ->

            val viewResId = if (tag.styleType == "1") {
                R.layout.home_layout_workbench_task_alert_tag
            } else {
                R.layout.home_layout_workbench_task_normal_tag
            }
            val textView = helper.itemView.findViewById<LinearLayout>(R.id.ll_tags).inflate(viewResId) as TextView
            textView.text = tag.text

            // Only tags after the first get a left margin of margin_small, and the other three
            // margins stay as they were. With three tags, the gaps fall before the second and
            // third tags.
            if (index > 0)  {
                (textView.layoutParams as LinearLayout.LayoutParams).let {
                    it.setMargins(
                        helper.itemView.context.dimensionPixel(R.dimen.margin_small),
                        it.topMargin,it.rightMargin,it.bottomMargin
                    )
                }
            }
            helper.itemView.findViewById<LinearLayout>(R.id.ll_tags).addView(
                textView
            )
        }
    }
}
