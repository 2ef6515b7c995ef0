/*
 * Feeds a sticky-header list of projects grouped by regionName, each row showing the community
 * name, taskCountStr and a check mark. setData stores the given list and rebinds everything. Until
 * then the item count is zero, which keeps the non-null assertions in binding and header lookups
 * from running on a null list. A tap checks that row through select and then hands the project to
 * the click callback.
 */
package com.braberel.manager.ui.middlepage.adapter

import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braberel.manager.R
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import kotlin.math.abs

class MiddlePageTaskAdapter(private val showHeader: Boolean = true,
                            var selectedProjectId: String = "")
    : RecyclerView.Adapter<MiddlePageTaskViewHolder>(), StickyRecyclerHeadersAdapter<MiddlePageHeaderViewHolder> {

    /**
     * Holds the list passed to setData without copying it, so later changes to that list show only
     * after another setData or notify call.
     */
    private var data: List<MiddlePageProject>? = null

    private var clickCallback: ((MiddlePageProject) -> Unit)? = null

    /**
     * Skips the full rebind when the checked project is tapped again.
     */
    fun select(id: String) {
        if (id != selectedProjectId) {
            selectedProjectId = id
            notifyDataSetChanged()
        }
    }

    fun setData(data: List<MiddlePageProject>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setClickCallback(callback: (MiddlePageProject) -> Unit) {
        this.clickCallback = callback
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, position: Int
    ): MiddlePageTaskViewHolder {
        return MiddlePageTaskViewHolder(parent.inflate(R.layout.middle_page_recycler_item_task))
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: MiddlePageTaskViewHolder, position: Int) {
        val data = data!![position]
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_project_name).text = data.communityName
        itemView.findViewById<TextView>(R.id.tv_timed_out).text = data.taskCountStr
        itemView.findViewById<CheckedTextView>(R.id.ctv_check_mark).isChecked = selectedProjectId == data.communityId
        itemView.setOnClickListener {
            select(data.communityId)
            clickCallback?.invoke(data)
        }
    }

    override fun getHeaderId(position: Int): Long {
        // Rows with equal regionName share one header id; with headers turned off every row gets
        // -1.
        return if (showHeader) abs(data!![position].regionName.hashCode()).toLong() else -1L
    }

    override fun onCreateHeaderViewHolder(
        parent: ViewGroup
    ): MiddlePageHeaderViewHolder {
        return MiddlePageHeaderViewHolder(parent.inflate(R.layout.switch_address_recycler_item_header))
    }

    override fun onBindHeaderViewHolder(
        holder: MiddlePageHeaderViewHolder,
        position: Int
    ) {
        (holder.itemView as TextView).text = data!![position].regionName
    }

    fun isLastInGroup(position: Int): Boolean {
        return data?.let {
            // The inner return exits isLastInGroup directly, so the trailing false applies only
            // when data is null. Example: regions A, B, B give true at 0 and 2 and false at 1.
            return position in 0 until it.size && (position == it.size - 1 || it[position].regionName != it[position + 1].regionName)
        }?:false
    }

}
