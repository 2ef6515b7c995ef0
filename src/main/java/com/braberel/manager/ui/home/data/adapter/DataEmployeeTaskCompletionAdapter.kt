/*
 * Binds each employee task to a row layout, filling the title, address and time text views in one
 * chained call.
 */
package com.braberel.manager.ui.home.data.adapter

import com.braberel.manager.R
import com.braberel.manager.ui.home.data.bean.DataEmployeeTaskCompletionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DataEmployeeTaskCompletionAdapter :
    BaseQuickAdapter<DataEmployeeTaskCompletionBean>(R.layout.home_data_recycle_item_task_completion, null) {
    override fun convert(helper: BaseViewHolder, item: DataEmployeeTaskCompletionBean) {
        // orEmpty turns a null field into empty text, so a missing value leaves its view blank.
        helper.setText(R.id.tv_task_title, item.title.orEmpty())
            .setText(R.id.tv_task_address, item.address.orEmpty())
            .setText(R.id.tv_task_time, item.time.orEmpty())
    }
}
