/*
 * Binds each return record row to its return time and remark, showing a null value as empty text.
 * The adapter starts with no data.
 */
package com.braberel.manager.ui.itemborrowing.adapter

import android.widget.TextView
import com.braberel.manager.R
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingReturnRecordBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 归还记录：时间与备注
 */
class ItemBorrowingReturnRecordAdapter : BaseQuickAdapter<ItemBorrowingReturnRecordBean>(R.layout.item_borrowing_recycler_item_return_record, null) {
    override fun convert(holder: BaseViewHolder, bean: ItemBorrowingReturnRecordBean) {
        holder.getView<TextView>(R.id.returnTimeView).text = bean.returnTime.orEmpty()
        holder.getView<TextView>(R.id.remarkView).text = bean.remark.orEmpty()
    }
}
