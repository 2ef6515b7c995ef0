/*
 * Binds a grid of donation proof photos, in which an item either shows an add placeholder or loads
 * its url with Glide and shows a delete icon. When a width has been set it sizes each cell as a
 * square. Both the cell and its delete icon report clicks to one listener, which tells them apart
 * by the view id it is passed.
 */
package com.braberel.manager.ui.donate.adpter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.donate.bean.DonatePhoto

/**
 * 捐赠凭证的photoAdpter
 */

class DonatePhotoAdapter( layoutResId: Int, data: MutableList<DonatePhoto>?) :BaseQuickAdapter<DonatePhoto>(layoutResId, data){

    var imageClickListener:ImageClickListener?=null
    /**
     * Zero means the cell keeps the size from its layout.
     */
    private var width =0
    override fun convert(holder: BaseViewHolder?, item: DonatePhoto?) {
        // Width is used for both sides, so a width of 200 gives a 200 by 200 cell; only rows bound
        // after setWidth get the new size.
        if (width!=0){
            holder?.getView<RelativeLayout>(R.id.photoLayout)?.layoutParams?.width=width
            holder?.getView<RelativeLayout>(R.id.photoLayout)?.layoutParams?.height=width
        }
        holder?.getView<ImageView>(R.id.iv_donateView)?.scaleType=ImageView.ScaleType.CENTER_CROP
        // Both branches set all three views' visibility, so a recycled row shows no state left
        // over from another item.
        if (item?.showAddIcon!!){
            holder?.getView<ImageView>(R.id.iv_addView)?.visibility=View.VISIBLE
            holder?.getView<ImageView>(R.id.iv_donateView)?.visibility=View.GONE
            holder?.getView<ImageView>(R.id.iv_donatedel)?.visibility=View.GONE

        } else{
            holder?.getView<ImageView>(R.id.iv_addView)?.visibility=View.GONE
            holder?.getView<ImageView>(R.id.iv_donateView)?.visibility=View.VISIBLE

            holder?.getView<ImageView>(R.id.iv_donateView)?.let {
                Glide.with(mContext).load(item?.url).into(it) }
            holder?.getView<ImageView>(R.id.iv_donatedel)?.visibility=View.VISIBLE

        }
        // The cell click also fires for the add placeholder, so hosts check showAddIcon or the
        // position to choose between adding and viewing.
        holder?.getView<RelativeLayout>(R.id.photoLayout)?.setOnClickListener {
            imageClickListener?.onItemaClick(item,R.id.photoLayout,holder.adapterPosition)
        }
        holder?.getView<ImageView>(R.id.iv_donatedel)?.setOnClickListener {
            imageClickListener?.onItemaClick(item,R.id.iv_donatedel,holder.adapterPosition)
        }
    }

    fun setListener(imageClickListener: ImageClickListener){
        this.imageClickListener=imageClickListener
    }
    interface ImageClickListener{
        fun onItemaClick(item: DonatePhoto?, id: Int, pos: Int)
    }
    fun setWidth(width:Int){
        this.width=width
    }
}
