/*
 * Binds each donation item row to editable fields, a three-way type radio group, a count with
 * minus and plus buttons, and a delete icon, and passes each edit to listeners the host sets. Each
 * bind first detaches the text watchers a recycled row still holds, writes the item's values, then
 * attaches fresh watchers and click handlers. Watchers and handlers report the row position and a
 * type code; they send values out but never write them back into the Donate item.
 */
package com.braberel.manager.ui.donate.adpter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.donate.bean.Donate

/**
 * 资源捐赠货物Adapter
 */
class DonateAdapter(layoutResId: Int, data: MutableList<Donate>?) : BaseQuickAdapter<Donate>(layoutResId, data){
    private  var  imageClickListener :ImageClickListener?=null
    private var rbtnChangedListener :RbtnChangedListener?=null
    private var numChangedListener :NumChangedListener?=null
    private var textChangedListener :TextChangedListener?=null
    /**
     * Watchers are removed before setText so that loading this item's values does not fire
     * watchers left from an earlier bind and report them as user edits.
     */
    override fun convert(holder: BaseViewHolder?, item: Donate?) {
        removeWatcher(holder?.getView<EditText>(R.id.et_donateName))
        removeWatcher(holder?.getView<EditText>(R.id.et_donatePlaceName))
        removeWatcher(holder?.getView<EditText>(R.id.et_remark))
        removeWatcher(holder?.getView<EditText>(R.id.et_goods_count))
        holder?.getView<EditText>(R.id.et_donateName)?.setText(item?.resName)
        holder?.getView<EditText>(R.id.et_donatePlaceName)?.setText(item?.unit)
        holder?.getView<EditText>(R.id.et_remark)?.setText(item?.remark)
        holder?.getView<EditText>(R.id.et_goods_count)?.setText(item?.amount.toString())
        // The item's type is used as a child index of the radio group, so type 0 checks the first
        // child; these are the same 0, 1, 2 codes the checked-change listener below reports.
        val childAt = holder?.getView<RadioGroup>(R.id.rg_chooseTyoe)?.getChildAt(item?.type!!)
        (childAt as RadioButton).isChecked=true

        var num=item?.amount!!

        holder?.getView<ImageView>(R.id.iv_del)?.setOnClickListener {
            imageClickListener?.onItemaClick(item,R.id.iv_del,holder.adapterPosition)
        }
        // The count field gets watcher type 4, so text set by the minus and plus buttons reaches
        // the text listener as well as the count listener.
        val editText = holder?.getView<EditText>(R.id.et_goods_count)
        addWatcher(editText!!, MtextWatcher(4,holder!!.adapterPosition))
        // The minus button reads the current text rather than the item, so typed values count; the
        // result is clamped to at least 1, e.g. "3" becomes 2 and "1" stays 1.
        holder?.getView<ImageView>(R.id.iv_cut_num)?.setOnClickListener {
            if (!TextUtils.isEmpty(editText.text.toString())){
                Log.i("demo","iv_cut_num-->"+editText.text)
                num = editText.text.toString().toInt()
                num--
                if (num>=1){
                    editText.setText(num.toString())
                }else{
                    editText.setText("1")
                    num = 1
                }
                numChangedListener?.onNumChangedListener(num.toString(),holder.adapterPosition)
            }

        }
        // The plus button has no upper bound: "5" becomes 6.
        holder?.getView<ImageView>(R.id.iv_sum_num)?.setOnClickListener {
            if (!TextUtils.isEmpty(editText.text.toString())){
                Log.i("demo","iv_sum_num-->"+editText.text)
                num = editText.text.toString().toInt()
                num++
                editText.setText(num.toString())
                numChangedListener?.onNumChangedListener(num.toString(),holder.adapterPosition)
            }

        }

        addWatcher(holder?.getView<EditText>(R.id.et_donateName), MtextWatcher(1,holder.adapterPosition))
        addWatcher(holder?.getView<EditText>(R.id.et_donatePlaceName), MtextWatcher(2,holder.adapterPosition))

        addWatcher(holder?.getView<EditText>(R.id.et_remark), MtextWatcher(3,holder.adapterPosition))
        holder?.getView<RadioGroup>(R.id.rg_chooseTyoe)?.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rbtn_money -> rbtnChangedListener?.onRbtnChangedListener(0,holder.adapterPosition)
                R.id.rbtn_goods -> rbtnChangedListener?.onRbtnChangedListener(1,holder.adapterPosition)
                R.id.rbtn_other -> rbtnChangedListener?.onRbtnChangedListener(2,holder.adapterPosition)
            }
        }
    }

    /**
     * Each EditText keeps its current watcher in a tag under the et_goods_count key, so one key
     * serves all four fields; only that tagged watcher is removed.
     */
    private fun removeWatcher(editText: EditText?) {
        (editText?.getTag(R.id.et_goods_count) as? TextWatcher)?.let { editText?.removeTextChangedListener(it) }
    }

    /**
     * The tag is overwritten, so removeWatcher can only find the watcher added last.
     */
    private fun addWatcher(editText: EditText?, watcher: TextWatcher) {
        editText?.addTextChangedListener(watcher)
        editText?.setTag(R.id.et_goods_count, watcher)
    }

    fun setRbtnChangedListener(rbtnChangedListener: RbtnChangedListener){
        this.rbtnChangedListener=rbtnChangedListener

    }
    fun setNumChangedListener(numChangedListener: NumChangedListener){
        this.numChangedListener=numChangedListener

    }

    fun setListener(imageClickListener: ImageClickListener){
        this.imageClickListener=imageClickListener
    }
    fun setTextChangedListener(textChangedListener: TextChangedListener ){
        this.textChangedListener=textChangedListener
    }
    /**
     * Hosts tell which view was clicked by the id argument; this adapter only sends iv_del.
     */
    interface ImageClickListener{
        fun onItemaClick(item: Donate?, id: Int, pos: Int)
    }
    interface RbtnChangedListener{
        fun onRbtnChangedListener(value:Int,pos:Int)
    }
    interface NumChangedListener{
        fun onNumChangedListener(value:String,pos:Int)
    }
    interface TextChangedListener{
        fun addTextChangedListener(type:Int,value:String,pos: Int)
    }
    /**
     * The position is fixed when the watcher is made at bind time, while click handlers read
     * holder.adapterPosition when clicked.
     */
    inner class MtextWatcher(type:Int,adapterPosition:Int) : TextWatcher{
        /**
         * Type 4 is also used, for the count field.
         */
        var type=type//1，2,分别代表资源名称，受赠单位,3备注
        var adapterPosition:Int=adapterPosition
        override fun afterTextChanged(s: Editable?) {
            textChangedListener?.addTextChangedListener(type,s.toString(),adapterPosition)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
}
