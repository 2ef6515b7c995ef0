/*
 * Host callbacks for SearchSaveFragment: request deposits with its load view (page 0 on refresh)
 * and handle a tap.
 */
package com.braberel.manager.ui.search.interfaces

import com.braberel.manager.ui.save.bean.DepositBean
import com.braberel.manager.widget.LoadView

interface SearchSaveView {
    fun searchSave(isRefresh: Boolean, loadView: LoadView, curPage: Int)
    fun searchSaveItemClick(bean: DepositBean)
}
