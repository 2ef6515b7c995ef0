/*
 * Shows workbench tasks as a vertical list with inset dividers, and lets the host swap in a new
 * task list. setContent builds the list and the adapter, so setData works only after setContent
 * has run.
 */
package com.braberel.manager.ui.home.workbench

import androidx.recyclerview.widget.LinearLayoutManager

import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.home.workbench.adapter.WorkbenchTasksAdapter
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTask
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_function.*

class FunctionFragment : BaseFragment() {
    private lateinit var mAdapter:WorkbenchTasksAdapter
    // Empty list that the adapter starts with, so the list shows nothing until setData supplies
    // tasks.
    private var data: MutableList<WorkbenchTask> = ArrayList()

    override fun getLayoutResId(): Int {
       return  R.layout.fragment_function
    }

    override fun setContent() {
        list.layoutManager=LinearLayoutManager(context)
        val taskDivider=HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.home_workbench_task_divider).sizeResId(R.dimen.divider)
                .marginResId(R.dimen.margin_large).build()
        list.addItemDecoration(taskDivider)
        mAdapter= WorkbenchTasksAdapter(data)
        list.adapter=mAdapter
    }

    // mAdapter is lateinit, so calling this before setContent throws instead of being ignored.
    fun setData(data:MutableList<WorkbenchTask>){
        mAdapter.setNewData(data)
    }
}
