/*
 * Shows car search results in a list on behalf of a SearchCarView, which must be set through
 * setSearchCarView before setContent runs, because setContent calls searchCar on it straight away.
 * Results arrive through fillData or showEmpty; fillData keeps the list so a tapped row can be
 * handed back through searchCarItemClick.
 */
package com.braberel.manager.ui.search.fragments

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.search.adapter.SearchCarAdapter
import com.braberel.manager.ui.search.bean.SearchCarBean
import com.braberel.manager.ui.search.interfaces.SearchCarView
import kotlinx.android.synthetic.main.fragment_search_car.*

class SearchCarFragment : BaseFragment() {
    private lateinit var searchCarView: SearchCarView
    internal var entities: List<SearchCarBean>? = null

    fun setSearchCarView(searchCarView: SearchCarView) {
        this.searchCarView = searchCarView
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_search_car
    }

    override fun setContent() {
        // The position indexes entities, which fillData sets together with the adapter, so rows
        // and entries line up.
        carLv.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            if (entities != null && !entities!!.isEmpty()) {
                searchCarView.searchCarItemClick(entities!![position])
            }
        })
        // Returning false leaves the touch unconsumed, so scrolling and item clicks still work
        // while the keyboard closes.
        carLv.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                closeKeyboard()
            }
            false
        })
        searchCarView.searchCar()
    }

    fun closeKeyboard() {
        // peekDecorView returns null when the window has no decor view yet, in which case nothing
        // is hidden.
        val keyboard: View? = activity!!.getWindow().peekDecorView()
        if (keyboard != null) {
            val inputmanger = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(keyboard.windowToken, 0)
        }
    }

    fun fillData(entities: List<SearchCarBean>) {
        // An empty result hides the list and shows the empty layout, but leaves the previous
        // entities and adapter in place.
        if (entities.size > 0) {
            this.entities = entities
            val adapter = SearchCarAdapter()
            adapter.setContext(mContext).setT(entities)
            carLv.adapter = adapter
            adapter!!.notifyDataSetChanged()
            carLv.visibility = View.VISIBLE
            empty_layout.visibility = View.GONE
        } else {
            carLv.visibility = View.GONE
            empty_layout.visibility = View.VISIBLE
        }
    }

    fun showEmpty() {
        carLv.visibility = View.GONE
        empty_layout.visibility = View.VISIBLE
    }
}
