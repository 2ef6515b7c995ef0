/*
 * Shows a full-screen, transparent sort dialog built from two values passed through newInstance
 * arguments: a serialized list of ActivitySortBean and the index of the currently selected row.
 * onCreateView inflates the view, onActivityCreated sets up the dialog window, and initView then
 * binds FragmentActivitySortAdapter to the list. Tapping a row dismisses the dialog and broadcasts
 * a SortSelectedEvent over RxBus carrying the row index and its bean. Tapping the root layout only
 * dismisses.
 */
package com.braberel.manager.ui.sign.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.ui.sign.adapter.FragmentActivitySortAdapter
import com.braberel.manager.ui.sign.bean.ActivitySortBean
import com.braberel.manager.ui.sign.event.SortSelectedEvent
import com.braberel.manager.uitls.RxBus
import kotlinx.android.synthetic.main.fragment_activity_sort.*

class ActivityFilterFragment : DialogFragment() {

    private var selected = -1

    companion object {
        private const val SELECTED = "SELECTED"
        private const val LIST = "LIST"
        /**
         * Stores the selection and list in the arguments bundle so they come back with the
         * fragment; the list goes in as Serializable, which ArrayList is.
         */
        fun newInstance(selected: Int, list: ArrayList<ActivitySortBean>): ActivityFilterFragment {
            val fragment = ActivityFilterFragment()
            val bundle = Bundle()
            bundle.putInt(SELECTED, selected)
            bundle.putSerializable(LIST, list)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View?{
        return View.inflate(context, R.layout.fragment_activity_sort, null)
    }

    // requestFeature has to run before super.onActivityCreated, because DialogFragment attaches
    // the content view to the dialog there and a window feature cannot be requested once content
    // is set.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setWindowAnimations(R.style.popup_anim_filter)
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView()
    }

    private fun initView() {
        requireView().findViewById<LinearLayout>(R.id.fragment_activity_view_root).setOnClickListener { dismiss() }
        arguments?.let {
            selected = it.getInt(SELECTED)
            val list = it.getSerializable(LIST) as ArrayList<ActivitySortBean>
            // With an empty list no adapter is attached, so there is nothing to pick and only a
            // tap on the root closes the dialog.
            if (list.size > 0) {
                val adapter = FragmentActivitySortAdapter()
                adapter.setNewData(list)
                adapter.selected = selected
                fragment_activity_sort_list.layoutManager = LinearLayoutManager(context)
                fragment_activity_sort_list.adapter = adapter
                fragment_activity_sort_list.addOnItemTouchListener(object : OnItemClickListener() {
                    override fun SimpleOnItemClick(p0: BaseQuickAdapter<*>, view: View, position: Int) {
                        selected = position
                        dismiss()
                        val event = SortSelectedEvent()
                        event.position = position
                        event.activitySortBean = list[position]
                        RxBus.getInstance().send(event)
                    }

                })
            }
        }
    }
}
