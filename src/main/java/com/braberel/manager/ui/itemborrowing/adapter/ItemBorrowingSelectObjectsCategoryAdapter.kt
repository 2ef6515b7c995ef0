/*
 * Shows category tabs, each with a name, a badge counting selected items, and bold text when
 * selected. A single selectedIndex, holding an adapter position, marks the chosen tab. select()
 * sets it from outside without firing the listener. A tap on a different tab sets it, redraws and
 * then reports the new position.
 */
package com.braberel.manager.ui.itemborrowing.adapter

import android.graphics.Typeface

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingCategoryTabBean
import kotlinx.android.synthetic.main.item_borrowing_recycler_item_select_objects_category.view.*

class ItemBorrowingSelectObjectsCategoryAdapter : BaseQuickAdapter<ItemBorrowingCategoryTabBean>(R.layout.item_borrowing_recycler_item_select_objects_category, null) {
    private var onTabSelectedListener: ((Int) -> Unit)? = null
    fun setOnTabSelectedListener(listener: (Int) -> Unit) {
        onTabSelectedListener = listener
    }

    // Defaults to the first tab. select() does no range check, so an index outside the list leaves
    // no tab marked.
    private var selectedIndex = 0
    fun select(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, tabBean: ItemBorrowingCategoryTabBean) {
        holder.itemView.run {
            categoryNameView.text = tabBean.categoryName
            // The badge caps its text, so 150 shows "99+" and 99 shows "99". Any non-zero count,
            // including a negative one, shows the badge.
            if (tabBean.selectedObjectsNum != 0) {
                badgeView.visible()
                badgeView.text = if (tabBean.selectedObjectsNum > 99) "99+" else tabBean.selectedObjectsNum.toString()
            } else {
                badgeView.gone()
            }
            // Sets the view's selected state, which selector drawables on the row can react to.
            isSelected = holder.adapterPosition == selectedIndex
            if (isSelected) {
                categoryNameView.typeface = Typeface.DEFAULT_BOLD
            } else {
                categoryNameView.typeface = Typeface.DEFAULT
            }
            setOnClickListener {
                // Tapping the tab that is already selected does nothing, so the listener fires
                // only on a real change.
                if (selectedIndex != holder.adapterPosition) {
                    selectedIndex = holder.adapterPosition
                    notifyDataSetChanged()
                    onTabSelectedListener?.invoke(selectedIndex)
                }
            }
        }
    }
}
