/*
 * Binds each feedback record to a list row: the submission time, the content with the text from
 * its first to its last '#' tinted green, and a reply block that is shown only when reply text
 * exists.
 */
package com.braberel.manager.ui.settings.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.settings.bean.FeedBackListBean

class FeedBackListAdapter : BaseQuickAdapter<FeedBackListBean>(R.layout.item_myfeedback,null) {

    override fun convert(helper: BaseViewHolder?, bean: FeedBackListBean?) {
        helper!!.setText(R.id.feedbackLv_intime,bean!!.intime)
        val content: String = bean.content
        val ss = SpannableString(content)
        // Highlight the "#topic#" part between the first and last '#'
        if (content.indexOf("#") >= 0)
            if (content.indexOf("#") != content.lastIndexOf("#"))
                // For "#a# hi", indexOf gives 0 and lastIndexOf gives 2, so the span covers 0 up
                // to 3 (end exclusive) and tints "#a#"; a lone '#' gives equal indices and no
                // span.
                ss.setSpan(ForegroundColorSpan(Color.GREEN), content.indexOf("#"), content.lastIndexOf("#") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper!!.setText(R.id.feedback_content, ss)
        // Visibility is set in both branches because rows are recycled, so a row that showed a
        // reply earlier must be hidden again.
        if (TextUtils.isEmpty(bean.replyContent)) {
            helper!!.setVisible(R.id.feedback_answer_layout,false)
        } else {
            helper!!.setVisible(R.id.feedback_answer_layout,true)
            helper!!.setText(R.id.feedbackLv_replyContent, bean.replyContent)
            helper!!.setText(R.id.feedbacklv_replyTime, bean.replyTime)
        }
    }
}
