/*
 * Binds each NoticeItemBean to a notification list row. Each row shows the time, title and summary
 * texts, an unread marker, an optional image loaded with Glide, and a sign-status label whose text
 * and colour come from the item's status. Missing strings fall back to empty text, so a row never
 * shows a previous item's text for those fields.
 */
package com.braberel.manager.ui.notification.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.notification.bean.NoticeItemBean

class NotificationListAdapter : BaseQuickAdapter<NoticeItemBean>(R.layout.activity_notification_list_item, null) {
    override fun convert(helper: BaseViewHolder?, item: NoticeItemBean?) {
        helper?.setText(R.id.push_time_tv, item?.passTimeStr ?: "")
        helper?.setText(R.id.notice_title_tv, item?.noticeTitle ?: "")
        helper?.setText(R.id.notice_desc_tv, item?.noticeSummary ?: "")
        val noticeImg = helper?.getView<ImageView>(R.id.notice_img)
        val unreadImg = helper?.getView<ImageView>(R.id.unreadImg)
        // An isRead of 0 shows the unread marker. Any other value, or a null item, hides it.
        unreadImg?.visibility = if (item?.isRead == 0) View.VISIBLE else View.GONE
        noticeImg?.visibility = if (TextUtils.isEmpty(item?.imgUrl)) View.GONE else View.VISIBLE
        noticeImg?.let {
            Glide.with(mContext).load(item?.imgUrl ?: "").into(it)
        }
        // The item must be non-null from here on. Status 0 keeps the label's space but hides it,
        // and 1 and 2 show it with their own text and colour. Any other value leaves the label as
        // the reused row last set it.
        when (item!!.signStatus) {
            0 -> {
                helper!!.getView<TextView>(R.id.read_status).visibility = View.INVISIBLE
            }
            1 -> {
                helper!!.setVisible(R.id.read_status, true)
                helper!!.setText(R.id.read_status, "待签收")
                helper!!.setTextColor(R.id.read_status,ContextCompat.getColor(mContext,R.color.home_workbench_new_report))
            }
            2 -> {
                helper!!.setVisible(R.id.read_status, true)
                helper!!.setText(R.id.read_status, "已签收")
                helper!!.setTextColor(R.id.read_status,   ContextCompat.getColor(mContext,R.color.text_hint))
            }

        }
    }

}
