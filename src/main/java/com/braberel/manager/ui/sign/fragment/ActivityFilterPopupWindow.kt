/*
 * Offers the same sort list as ActivityFilterFragment, but as a PopupWindow built entirely in its
 * init block from the fragment_activity_sort layout. It spans the screen width and wraps its
 * height, and binds FragmentActivitySortAdapter with the given list and selected index. On a row
 * tap it posts a SortSelectedEvent through RxBus and then dismisses. Taps on view_empty or outside
 * the window also dismiss it.
 */
package com.braberel.manager.ui.sign.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.ui.sign.adapter.FragmentActivitySortAdapter
import com.braberel.manager.ui.sign.bean.ActivitySortBean
import com.braberel.manager.ui.sign.event.SortSelectedEvent
import com.braberel.manager.uitls.RxBus

class ActivityFilterPopupWindow(context: Context, selected: Int, list : ArrayList<ActivitySortBean>) :
    PopupWindow() {

    private var selected = -1
    var context: Context? = context
    var view: View? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.fragment_activity_sort, null)
        setContentView(view)
        this.width = LinearLayout.LayoutParams.MATCH_PARENT
        this.height = LinearLayout.LayoutParams.WRAP_CONTENT
        this.animationStyle = R.style.Animation_AppCompat_DropDownUp
        //点击外部popueWindow消失
        this.isOutsideTouchable = true
        this.setBackgroundDrawable(null)
        val sortList: RecyclerView = view!!.findViewById(R.id.fragment_activity_sort_list)
        // An empty list leaves the RecyclerView without an adapter; the popup still opens and can
        // still be dismissed.
        if (list.size > 0) {
            val adapter = FragmentActivitySortAdapter()
            adapter.setNewData(list)
            // Here selected is the constructor argument, not the property, which is still -1 at
            // this point.
            adapter.selected = selected
            sortList.layoutManager = LinearLayoutManager(context)
            sortList.adapter = adapter
            sortList.addOnItemTouchListener(object : OnItemClickListener() {
                override fun SimpleOnItemClick(p0: BaseQuickAdapter<*>, view: View, position: Int) {
                    // Qualified because inside init the bare name selected refers to the
                    // constructor parameter, which cannot be reassigned.
                    this@ActivityFilterPopupWindow.selected = position
                    val event = SortSelectedEvent()
                    event.position = position
                    event.activitySortBean = list[position]
                    RxBus.getInstance().send(event)
                    dismiss()
                }

            })
        }
        view!!.findViewById<View>(R.id.view_empty).setOnClickListener { dismiss() }

    }

}
