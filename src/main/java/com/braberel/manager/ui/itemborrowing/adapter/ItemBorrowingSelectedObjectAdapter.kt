/*
 * Lists the chosen items, each as a name and "X" plus its count, with a swipe that reveals a
 * delete button. The adapter keeps its own list, which is replaced through setNewData. A delete
 * tap only reports the position to the listener. The caller must pass a new list to change what is
 * shown.
 */
package com.braberel.manager.ui.itemborrowing.adapter

import android.view.ViewGroup

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.braberel.manager.R
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectBean
import kotlinx.android.synthetic.main.item_borrowing_recycler_item_selected_object.view.*

class ItemBorrowingSelectedObjectAdapter(private val isSwipeEnable: Boolean = true) : RecyclerSwipeAdapter<ItemBorrowingSelectedObjectViewHolder>() {
    private var onDeleteListener: ((Int) -> Unit)? = null

    fun setOnDeleteListener(listener: (Int) -> Unit) {
        onDeleteListener = listener
    }

    // setNewData copies the references into this list, so later changes to the caller's list show
    // only after another setNewData call.
    private val data = mutableListOf<ItemBorrowingObjectBean>()
    fun setNewData(data: List<ItemBorrowingObjectBean>) {
        this.data.also {
            it.clear()
            it.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemBorrowingSelectedObjectViewHolder(parent.inflate(R.layout.item_borrowing_recycler_item_selected_object))

    // Tells the swipe library which view in each row is the SwipeLayout.
    override fun getSwipeLayoutResourceId(position: Int) = com.braberel.manager.R.id.swipe

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ItemBorrowingSelectedObjectViewHolder, position: Int) {
        (holder.itemView as SwipeLayout).setSwipeEnabled(isSwipeEnable)
        val item = data[position]
        holder.itemView.run {
            nameView.text = item.goodsName
            numberView.text = "X${item.selectedNum}"
            deleteButton.setOnClickListener {
                // The position is captured at bind time and indexes into data.
                onDeleteListener?.invoke(position)
            }
        }
    }


}
