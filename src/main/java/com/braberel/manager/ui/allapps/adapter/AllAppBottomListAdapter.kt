/*
 * Binds each app entry in the lower all-apps grid: the title, an icon loaded through Glide with a
 * default icon while loading and on failure, and a tag image. The tag depends on the shared
 * PageStatus.STATUS. In status 1 it shows whether the entry's code is already in topListCodes.
 */
package com.braberel.manager.ui.allapps.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.allapps.constant.PageStatus

class AllAppBottomListAdapter :
    BaseQuickAdapter<MainModelEntity?>(R.layout.activity_all_apps_listitem, null) {

    /**
     * Must be assigned before any item is bound while PageStatus.STATUS is 1, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var topListCodes:Set<String>

    override fun convert(holder: BaseViewHolder?, bean: MainModelEntity?) {
        if (holder != null) {
            holder.setText(R.id.main_list_item_text, bean?.title ?: "")
        }

        val img = holder?.getView<ImageView>(R.id.main_list_item_img)
        val tagImg = holder?.getView<ImageView>(R.id.main_list_item_tag_img)

        if (img != null) {
            Glide.with(mContext)
                .load(bean?.imgUrl ?: "")
                .placeholder(R.drawable.default_module_icon)
                .error(R.drawable.default_module_icon)
                .into(img)
        }

        // A status other than 0 or 1 leaves the tag image exactly as the layout or a previous bind
        // set it.
        if(PageStatus.STATUS == 0){
            tagImg?.visibility = View.GONE
        }else if(PageStatus.STATUS == 1){
            tagImg?.visibility = View.VISIBLE
            // A null bean gives a null code, which a set of non-null strings never contains, so it
            // gets the add icon.
            if(topListCodes.contains(bean?.code)){
                tagImg?.setImageResource(R.mipmap.ic_application_added_allservice)
            }else{
                tagImg?.setImageResource(R.mipmap.ic_application_add_allservice)

            }
        }
    }
}
