/*
 * Feeds a sticky-header list of projects grouped by regionName, with an optional located project
 * pinned at the top. setLocatedProject and setData both put the located project at index 0:
 * setData clears the list and re-adds it before the new items. Binding gives the located row a
 * blue prefix and an icon, and checks the row whose communityId equals selectedProjectId. A tap
 * moves the check to that row and reports the project, plus whether it is the located one.
 */
package com.braberel.manager.ui.middlepage.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.braberel.manager.R
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.switchaddress.adapter.SwitchAddressHeaderViewHolder
import com.braberel.manager.ui.switchaddress.adapter.SwitchAddressViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class MiddlePageModuleAdapter(private val showHeader: Boolean = true,
                              var selectedProjectId: String = "") :
    RecyclerView.Adapter<SwitchAddressViewHolder>(),
    StickyRecyclerHeadersAdapter<SwitchAddressHeaderViewHolder> {

    /**
     * Backing list for adapter positions; index 0 holds locatedProject whenever one has been set.
     */
    private var data: MutableList<MiddlePageProject> = mutableListOf()

    private var locatedProject: MiddlePageProject? = null

    /**
     * The second argument is true when the tapped item's communityId equals the located project's
     * communityId.
     */
    private var clickCallback: ((MiddlePageProject, Boolean) -> Unit)? = null

    /**
     * Rebinds all rows only when the id actually changes, so tapping the row that is already
     * checked causes no refresh.
     */
    fun select(id: String) {
        if (id != selectedProjectId) {
            selectedProjectId = id
            notifyDataSetChanged()
        }
    }

    fun setData(data: List<MiddlePageProject>) {
        this.data.clear()
        locatedProject?.let {
            this.data.add(it)
        }
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setLocatedProject(project: MiddlePageProject) {
        this.locatedProject = project
        // Inserts without removing an earlier located entry, so each call adds one more row at the
        // top until the next setData rebuilds the list.
        this.data.add(0, project)
        notifyDataSetChanged()
    }

    fun setClickCallback(callback: (MiddlePageProject, Boolean) -> Unit) {
        this.clickCallback = callback
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, position: Int
    ): SwitchAddressViewHolder {
        return SwitchAddressViewHolder(parent.inflate(R.layout.switch_address_recycler_item))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SwitchAddressViewHolder, position: Int) {
        val data = data[position]
        // Compared with equals, so any row equal to locatedProject gets the located styling, not
        // only the one at index 0.
        val isLocated = locatedProject == data
        val itemView = holder.itemView as CheckedTextView
        if (isLocated) {
            itemView.text = getLocatedProjectText(data.communityName)
            itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.middle_page_locating_icon, 0, 0, 0)
        } else {
            itemView.text = data.communityName
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        itemView.isChecked = selectedProjectId == data.communityId
        itemView.setOnClickListener {
            // Checks this row before the callback runs, so the callback already sees the updated
            // selectedProjectId.
            select(data.communityId)
            clickCallback?.invoke(data, locatedProject?.communityId == data.communityId)
        }
    }

    private fun getLocatedProjectText(communityName: String): CharSequence {
        val ss = SpannableString("当前定位：$communityName")
        // The range 0 to 5 covers exactly the five characters of the prefix, so only the prefix is
        // tinted and the community name keeps its normal colour.
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.main_tint_blue)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    override fun getHeaderId(position: Int): Long {
        // 当前定位是无分组信息,由于会从HeaderId查不到,故只能显示nullHeader
        if (showHeader && (locatedProject == null || position != 0)) {
            return kotlin.math.abs(data[position].regionName.hashCode()).toLong()
        } else {
            return -1L
        }
    }

    override fun onCreateHeaderViewHolder(
        parent: ViewGroup
    ): SwitchAddressHeaderViewHolder {
        return SwitchAddressHeaderViewHolder(parent.inflate(R.layout.switch_address_recycler_item_header))
    }

    override fun onBindHeaderViewHolder(
        holder: SwitchAddressHeaderViewHolder,
        position: Int
    ) {
        (holder.itemView as TextView).text = data[position].regionName
    }

    fun isLastInGroup(position: Int): Boolean {
        // Example: regions A, A, B give false at 0, true at 1 because the next region differs, and
        // true at 2 as the last row. Positions out of range give false.
        return position >= 0 && position < data.size && (position == data.size - 1 || data[position].regionName != data[position + 1].regionName)
    }

}
