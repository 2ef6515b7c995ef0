/*
 * Sort-choice overlay that inflates dialog_general_sort into parent and lists the choices in a
 * RecyclerView. The selection state lives in SortAdapter: getSelected reads it, and
 * resetToLastState restores the state recorded by onDialogShow at each show. The overlay fades in
 * and out over 300 ms, and a click on the element with id view dismisses it. The choices list is
 * dereferenced with !! during construction, so a null list throws.
 */
package com.braberel.manager.view.newFilterDialogView

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braberel.manager.R
import com.braberel.manager.core.extension.inflate
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * @property choices 所有排序项名称
 */
class NewSortPopUpView(private val parent: ViewGroup, val choices: List<String>?, val listener: NewSortConfirmCallback?) {
    /**
     * Lazy, so init's addView creates the one instance that show, dismiss and isShown all act on.
     */
    private val filterView: View by lazy {
       parent.inflate(R.layout.dialog_general_sort)
    }
    private lateinit var view: View
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the selected position that getSelected returns and that setDefaultSelected and
     * resetToLastState change.
     */
    private val sortAdapter: SortAdapter by lazy { SortAdapter(this) }
    /**
     * Still 0 while init runs, so construction preselects the first choice whenever the list is
     * non-empty.
     */
    private var defaultSelection:Int = 0
    init {
        parent.addView(filterView)
        // 拦截点击，避免传递到下层视图
        filterView.setOnClickListener { }
        initRecyclerView()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // The lookups search all of parent, which finds the ids inside the filterView just added
        // to it.
        view = parent.findViewById<View>(R.id.view)
        recyclerView = parent.findViewById(com.wishare.butlerforbaju.R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(recyclerView.context)
                .color(Color.parseColor("#dadada"))
                .size(1)
                .marginResId(R.dimen.sort_item_margin)
                .build())
        recyclerView.adapter = sortAdapter
        // The bounds check skips selection on an empty list: with 0 choices, 0 < 0 fails.
        if (defaultSelection >= 0 && defaultSelection < choices!!.size) {
            sortAdapter.select(defaultSelection)
        }
        view.setOnClickListener {
            if (isShown())
            {
                dismiss()
            }
        }
    }



    fun getSelected(): Int {
        return sortAdapter.selectedPosition
    }
    /**
     * An out-of-range value, such as -1 or choices.size, is stored but selects nothing, so the
     * earlier selection stays.
     */
    fun setDefaultSelected(defaultSelection: Int) {
        this.defaultSelection = defaultSelection
        if (defaultSelection >= 0 && defaultSelection < choices!!.size) {
            sortAdapter.select(defaultSelection)
        }
    }

    /**
     * 恢复到上次选中状态（取消编辑）
     */
    fun resetToLastState() {
        sortAdapter.resetToLastState()
    }

    fun show() {
        // The selection at each show is the baseline resetToLastState returns to.
        sortAdapter.onDialogShow()
        filterView.visibility = View.VISIBLE
        // Resetting alpha to 0 makes every show fade in, even if the overlay is already visible.
        filterView.alpha = 0f
        filterView.animate().alpha(1f).setDuration(300).start()
    }

    fun dismiss() {
        // The view turns GONE only after the fade ends, so isShown stays true meanwhile and toggle
        // calls dismiss again.
        filterView.animate().alpha(0f).setDuration(300).withEndAction {
            filterView.visibility = View.GONE
        }.start()
    }

    fun toggle() {
        if (filterView.isShown) {
            dismiss()
        } else {
            show()
        }
    }
    /**
     * View.isShown is false when this view or any ancestor is hidden, not only this view.
     */
    fun isShown(): Boolean {
        return filterView.isShown
    }
}
