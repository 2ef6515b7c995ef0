/*
 * Lists address items in a RecyclerView with sticky group headers and marks one item as checked by
 * its address id. `setData` replaces the list and redraws every row. Each row is a
 * `CheckedTextView` that is checked when its id equals the selected id. A click selects that id,
 * redraws the list and then invokes the click callback. Headers are keyed by the numeric
 * `groupNo`, and `isLastInGroup` tells whether the next item belongs to a different group.
 */
package com.braberel.manager.ui.switchaddress.adapter

import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.braberel.manager.R
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class SwitchAddressAdapter(selectedAddressId: String = "") : RecyclerView.Adapter<SwitchAddressViewHolder>(), StickyRecyclerHeadersAdapter<SwitchAddressHeaderViewHolder> {
    /**
     * An empty id means nothing is selected, which is what `removeSelection` sets.
     */
    private var selectedAddressId = selectedAddressId
    private var clickCallback: ((SwitchAddressItem) -> Unit)? = null
    fun setClickCallback(callback: (SwitchAddressItem) -> Unit) {
        clickCallback = callback
    }

    private fun select(addressId: String) {
        // A redraw happens only when the id actually changes, so clicking the row that is already
        // checked does not rebind the list.
        if (selectedAddressId != addressId) {
            selectedAddressId = addressId
            notifyDataSetChanged()
        }
    }

    fun currentSelectedPosition(): Int {
        // Returns -1 when no data has been set or when no item has the selected id.
        return data?.indexOfFirst {
            it.addressId == selectedAddressId
        }?:-1
    }

    fun removeSelection() {
        select("")
    }

    private var data: List<SwitchAddressItem>? = null
    fun setData(data: List<SwitchAddressItem>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getHeaderId(position: Int): Long {
        return try {
            // A numeric `groupNo` such as "12" gives header id 12, while any non-numeric value
            // gives -1, so all such items share one header id.
            data!![position].groupNo.toLong()
        } catch (e: NumberFormatException) {
            -1
        }

    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): SwitchAddressHeaderViewHolder {
        return SwitchAddressHeaderViewHolder(parent.inflate(R.layout.switch_address_recycler_item_header))
    }

    override fun onBindHeaderViewHolder(holder: SwitchAddressHeaderViewHolder, position: Int) {
        val textView = holder.itemView as TextView
        textView.text = data!![position].groupName
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchAddressViewHolder {
        return SwitchAddressViewHolder(parent.inflate(R.layout.switch_address_recycler_item))
    }

    override fun onBindViewHolder(holder: SwitchAddressViewHolder, position: Int) {
        // This is reached only for positions below `getItemCount`, which is 0 while the data is
        // null.
        val data = data!![position]
        val textView = holder.itemView as CheckedTextView
        textView.text = data.addressName
        // The checked state is recomputed on every bind, so a recycled view never keeps a stale
        // check.
        textView.isChecked = selectedAddressId == data.addressId
        textView.setOnClickListener {
            // The selection updates before the callback runs, so the list already reflects the new
            // choice when the callback fires.
            select(data.addressId)
            clickCallback?.invoke(data)
        }
    }

    fun isLastInGroup(position: Int): Boolean {
        val d = data
        // For groupNos [1,1,2], position 0 gives false, while positions 1 and 2 give true. A
        // position out of range gives false. The size check short-circuits, so `position + 1` is
        // read only below the last index.
        return d != null && position >= 0 && position < d.size && (
                position == d.size - 1 || d[position].groupNo != d[position + 1].groupNo)
    }

}
