/*
 * Host callbacks: request a page of service orders and handle a tapped order.
 */
package com.braberel.manager.ui.search.interfaces

import com.braberel.manager.ui.order.bean.ServiceOrderBean

interface SearchServiceOrderView {
    fun searchServiceOrder(page: Int)
    fun searchServiceOrderItemClick(item: ServiceOrderBean)
}
