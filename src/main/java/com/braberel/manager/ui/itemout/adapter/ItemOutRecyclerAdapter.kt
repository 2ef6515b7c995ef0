/*
 * Binds each ItemOutBean to one item_out_recycler_item row: convert loads the goods picture, fills
 * the text views and registers taps on the owner name and call icon, which BaseQuickAdapter then
 * reports to the screen's child-click listener.
 */
package com.braberel.manager.ui.itemout.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.itemout.bean.ItemOutBean
import kotlinx.android.synthetic.main.item_out_recycler_item.view.*

class ItemOutRecyclerAdapter: BaseQuickAdapter<ItemOutBean>(R.layout.item_out_recycler_item,null) {

    override fun convert(holder: BaseViewHolder?, bean: ItemOutBean?) {
        holder?.itemView?.apply {
            // The same placeholder drawable shows while the picture loads and again if loading
            // fails.
            Glide.with(mContext)
                .load(bean?.goodsIcon)
                .placeholder(R.drawable.item_out_no_pic_placeholder)
                .error(R.drawable.item_out_no_pic_placeholder)
                .centerCrop()
                .into(itemPicView)
            // A null bean or field becomes empty text, so a recycled row never keeps the previous
            // item's values.
            itemNameView.text = bean?.goods ?: ""
            registerPersonNameView.text =  bean?.ownerName ?: ""
            dormView.text = bean?.roomAddress ?: ""
            registerTimeView.text = bean?.passTime
        }
        holder!!.addOnClickListener(R.id.registerPersonNameView)
        holder.addOnClickListener(R.id.iv_call)
    }
}
