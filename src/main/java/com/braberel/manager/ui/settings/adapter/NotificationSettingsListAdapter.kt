/*
 * Fills each row of the notification-type list with the type's name and a checked or unchecked
 * icon taken from its status.
 */
package com.braberel.manager.ui.settings.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.settings.bean.NotificationSettingsListBean

/**
 * 不需要消息提醒消息类型列表
 */
class NotificationSettingsListAdapter: BaseQuickAdapter<NotificationSettingsListBean>(R.layout.activity_notification_settings_list_item, null) {
    override fun convert(holder: BaseViewHolder, bean: NotificationSettingsListBean) {
        holder.itemView.findViewById<TextView>(R.id.notification_settings_status_text).text = bean.typeName
        // Only a status of exactly "1" shows the checked icon; any other value, including null or
        // empty, shows the unchecked one.
        holder.itemView.findViewById<ImageView>(R.id.show_check_img).setImageResource(
                if (bean.status == "1") R.drawable.livingpayment_confirmorder_paymethod_checked else R.drawable.livingpayment_confirmorder_paymethod_unchecked)
    }
}
