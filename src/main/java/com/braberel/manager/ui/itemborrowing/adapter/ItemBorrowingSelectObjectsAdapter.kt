/*
 * Renders one row per category, showing the category name above a list of item views that are
 * built by hand inside a LinearLayout. Each item view shows a picture, a name, the remaining stock
 * and a selected count with add and minus buttons. The count is stored on the item bean itself as
 * selectedNum, so it survives rebinding. Every change calls notifyDataSetChanged, which rebuilds
 * all rows, and then passes the whole category list to the selection listener. Tapping a picture
 * opens DisplayActivity with that one picture.
 */
package com.braberel.manager.ui.itemborrowing.adapter

import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectBean
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectCategoryBean
import com.braberel.manager.ui.query.DisplayActivity
import kotlinx.android.synthetic.main.item_borrowing_object_selection_item.view.*
import kotlinx.android.synthetic.main.item_borrowing_recycler_item_select_objects.view.*

class ItemBorrowingSelectObjectsAdapter : BaseQuickAdapter<ItemBorrowingObjectCategoryBean>(R.layout.item_borrowing_recycler_item_select_objects, null) {
    // Receives the adapter's full category list after an add or minus tap, not only the item that
    // changed.
    private var onSelectionChangedListener: ((List<ItemBorrowingObjectCategoryBean>) -> Unit)? = null
    fun setOnSelectionChangedListener(listener: (List<ItemBorrowingObjectCategoryBean>) -> Unit) {
        onSelectionChangedListener = listener
    }

    // A null goodsList is treated as empty, so the row shows only its name and an empty container.
    override fun convert(holder: BaseViewHolder, categoryBean: ItemBorrowingObjectCategoryBean) {
        holder.itemView.run {
            categoryNameView.text = categoryBean.categoryName
            setupObjectsFor(objectsContainer, categoryBean.goodsList ?: listOf())
        }
    }

    private fun setupObjectsFor(objectsContainer: LinearLayout, objects: List<ItemBorrowingObjectBean>) {
        // Recycled row views still hold the children of their previous binding, so without this
        // the items would pile up on each rebind.
        objectsContainer.removeAllViews()
        objects.forEachIndexed { index, objectBean ->
            val objectView = objectsContainer.inflate(R.layout.item_borrowing_object_selection_item)
            Glide.with(objectsContainer.context).load(objectBean.goodsPicture).centerCrop().into(objectView.objectPicView)
            objectView.objectPicView.setOnClickListener { DisplayActivity.start(mContext, 0, listOf(objectBean.goodsPicture)) }
            objectView.objectNameView.text = objectBean.goodsName
            // surplusNum is a string. A missing or non-numeric value becomes 0, which also blocks
            // the add button.
            val remainNum = objectBean.surplusNum?.toIntOrNull() ?: 0
            objectView.remainNumView.text = mContext.getString(R.string.item_borrowing_object_remain_num_format, remainNum)
            // Clamps a stale selection: selectedNum 5 with surplusNum "3" becomes 3. This changes
            // the bean during binding without calling the listener.
            if (objectBean.selectedNum > remainNum) {
                objectBean.selectedNum = remainNum
            }
            objectView.selectedNumView.text = objectBean.selectedNum.toString()
            // The count group and the non-zero add background appear only once at least one item
            // is selected.
            if (objectBean.selectedNum > 0) {
                objectView.hasSelectedGroup.visible()
                objectView.addButton.setBackgroundResource(R.drawable.item_borrowing_select_object_non_zero_add_bg)
            } else {
                objectView.hasSelectedGroup.gone()
                objectView.addButton.setBackgroundResource(R.drawable.item_borrowing_select_object_zero_add_bg)
            }
            objectView.addButton.setOnClickListener {
                // Adding is capped at remainNum. At the cap the tap returns early, with no redraw
                // and no callback.
                if (objectBean.selectedNum < remainNum) {
                    objectBean.selectedNum++
                } else {
                    return@setOnClickListener
                }
                // Rebinding every row re-runs this method, which redraws this count, the
                // visibility of the group and the add button background.
                notifyDataSetChanged()
                onSelectionChangedListener?.invoke(data)
            }
            objectView.minusButton.setOnClickListener {
                // At zero the count stays at 0, but the redraw and the listener call still happen.
                if (objectBean.selectedNum > 0) {
                    objectBean.selectedNum--
                }
                notifyDataSetChanged()
                onSelectionChangedListener?.invoke(data)
            }
            objectsContainer.addView(objectView)
            // Every item except the first gets a top margin
            if (index != 0) {
                // The cast relies on the container being a LinearLayout, so the child gets
                // LinearLayout params. Only the top margin is changed and the other margins are
                // kept.
                val itemViewLp = objectView.layoutParams as LinearLayout.LayoutParams
                itemViewLp.setMargins(itemViewLp.leftMargin, mContext.resources.getDimensionPixelSize(R.dimen.margin_normal), itemViewLp.rightMargin, itemViewLp.bottomMargin)
                objectView.layoutParams = itemViewLp
            }
        }
    }
}
