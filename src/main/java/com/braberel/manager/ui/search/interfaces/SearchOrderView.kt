/*
 * Host callbacks: refresh or request a page of business orders, fetch a further page, and handle a
 * tapped item.
 */
package com.braberel.manager.ui.search.interfaces

import com.braberel.manager.ui.businessorder.bean.BusinessOrderListItemBean

interface SearchOrderView {
    fun searchOrder(isRefresh: Boolean, page: Int)
    fun searchOrderMore(page: Int)
    fun searchOrderItemClick(item: BusinessOrderListItemBean)
}
