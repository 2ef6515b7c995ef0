/*
 * Host callbacks: request a page of visits and handle a tapped visit with its list position.
 */
package com.braberel.manager.ui.search.interfaces

import com.braberel.manager.ui.sharedparking.bean.VisitInfoBean

interface SearchVisitorView {
    fun searchVisitor(page: Int)
    fun searchVisitorItemClick(position: Int, item: VisitInfoBean)
}
