/*
 * Fills each app grid item with a name and an icon. An entry for which isAll() is true gets a
 * fixed label and a built-in icon. Any other entry takes its title and image URL from appModel,
 * and the image is loaded with Glide. The isChangeFace flag is set in the constructor and only
 * chooses which of two built-in icons that special entry uses.
 */
package com.braberel.manager.ui.home.workbench.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R

class WorkbenchCommonAppsAdapter(
    data: MutableList<WorkbenchApp>? = null,
    val isChangeFace: Boolean = false
) :
    BaseQuickAdapter<WorkbenchApp>(R.layout.home_recycle_item_workbench_app, data) {

    override fun convert(helper: BaseViewHolder, app: WorkbenchApp) {
        if (app.isAll()) {
            helper.itemView.findViewById<TextView>(R.id.tv_name).text = "全部应用"
            if (isChangeFace) {
                helper.itemView.findViewById<ImageView>(R.id.iv_icon)
                    .setImageResource(R.drawable.home_workbench_all_apps_icon_face)
            } else {
                helper.itemView.findViewById<ImageView>(R.id.iv_icon)
                    .setImageResource(R.drawable.home_workbench_all_apps_icon)
            }
        } else {
            // When appModel is null the name is cleared and the default icon is shown, so a
            // recycled holder does not keep the previous item's name and icon.
            val model = app.appModel
            helper.itemView.findViewById<TextView>(R.id.tv_name).text = model?.title ?: ""
            // The same default_module_icon shows while the image loads and when loading fails, so
            // a missing or bad URL still leaves an icon in place.
            Glide.with(mContext).load(model?.imgUrl)
                .placeholder(R.drawable.default_module_icon)
                .error(R.drawable.default_module_icon)
                .into(helper.itemView.findViewById<ImageView>(R.id.iv_icon))
        }
    }
}
