/*
 * Fills each sign-list row from an ActivityBean with the activity name, the participant name and
 * the sign-in time, and loads the participant's avatar through Glide as a circle crop.
 */
package com.braberel.manager.ui.sign.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.sign.bean.ActivityBean

class ActivityListAdapter : BaseQuickAdapter<ActivityBean>(R.layout.layout_sign_list_item, null) {
    override fun convert(holder: BaseViewHolder, bean: ActivityBean) {
        holder.itemView.run {
            // Null fields are written as empty strings so a recycled row never keeps text from the
            // item it showed before.
            findViewById<TextView>(R.id.active_name).text =bean.activityName?:""
            findViewById<TextView>(R.id.pater).text =bean.joinUserName?:""
            findViewById<TextView>(R.id.last_sign_time).text =bean.signInTime?:""
            // setting_icon appears while the avatar loads and again if the load fails.
            Glide.with(context)
                    .load(bean.joinUserImgUrl)
                    .error(R.drawable.setting_icon)
                    .placeholder(R.drawable.setting_icon)
                    .transform(CircleCrop())
                    .into(findViewById<ImageView>(R.id.pater_img))
        }
    }
}
