/*
 * Shows a full-screen, title-less dialog that steps through four guidance images one at a time.
 * Each image is inflated from the item layout and added to guidance_flipper in array order.
 * Tapping an image advances the flipper, and tapping the last image dismisses the dialog. The
 * window is set up in onActivityCreated, with the title feature requested before the superclass
 * call and the size and background set after it.
 */
package com.braberel.manager.ui.home.workbench

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.braberel.manager.R
import kotlinx.android.synthetic.main.fragment_functional_guidance.*

/**
 * FileName: FunctionalGuidanceFragment
 * Description: 工作台功能引导页面
 */

class FunctionalGuidanceFragment: DialogFragment(){
    // The order of this array is the order of the pages, and the click handler treats index 3 as
    // the final page.
    private val drawables = intArrayOf(R.mipmap.funtional_guidance_1, R.mipmap.funtional_guidance_2, R.mipmap.funtional_guidance_3, R.mipmap.funtional_guidance_4)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.fragment_functional_guidance, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // requestFeature must run before the dialog's content view is set, which DialogFragment
        // does in super.onActivityCreated; calling it later throws.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        // A fully transparent background lets the guidance image cover the screen with no dialog
        // frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        for (index in drawables.indices) {
            val imageView =  View.inflate(context, R.layout.fragment_functional_guidance_item, null) as ImageView
            imageView.setImageResource(drawables[index])
            guidance_flipper.addView(imageView)
            imageView.setOnClickListener {
                // The fourth image closes the dialog; adding or removing drawables without
                // changing this index would end the guide on the wrong page.
                if(index==3){
                    dismiss()
                }else{
                    guidance_flipper.showNext()
                }
            }
        }
    }
}
