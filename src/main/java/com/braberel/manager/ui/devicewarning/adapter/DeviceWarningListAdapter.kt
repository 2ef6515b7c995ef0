/*
 * Binds each DeviceWarningItem to one device_warning_recycler_item row. It fills the name,
 * category, site and content texts, and styles the level and deal-status views through
 * DeviceWarningLevel and DeviceWarningDealStatus.
 */
package com.braberel.manager.ui.devicewarning.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningDealStatus
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningItem
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningLevel
import kotlinx.android.synthetic.main.device_warning_recycler_item.view.*

class DeviceWarningListAdapter : BaseQuickAdapter<DeviceWarningItem>(R.layout.device_warning_recycler_item, null) {
    override fun convert(helper: BaseViewHolder?, item: DeviceWarningItem?) {
        helper?.itemView?.run {

            deviceNameView.text = item?.deviceName
            typeView.text = "分类：${item?.deviceCategory}"
            locationView.text = "位置：${item?.installSite}"
            contentView.text = "内容：${item?.warningContent}"
            // run is called on the possibly null level itself, so DeviceWarningLevel receives null
            // when the item or its level is missing.
            item?.warningLevel.run {
                warningLevelView.text = DeviceWarningLevel.getText(this)
                warningLevelView.setBackgroundResource(DeviceWarningLevel.getBackgroundDrawableRes(this))
            }
            // The label text comes from dealStatusStr, while the color comes from the dealStatus
            // code; DeviceWarningListViewModel rewrites both together when it relabels an item,
            // and a null item gets color 0.
            val dealStatus = item?.dealStatus ?: ""
            dealStatusView.text = item?.dealStatusStr ?: ""
            dealStatusView.setTextColor(DeviceWarningDealStatus.getTextColor(mContext, dealStatus))
        }
    }
}
