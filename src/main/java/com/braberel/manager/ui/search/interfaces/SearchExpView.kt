/*
 * Host callbacks: request a page of express results and handle a tap.
 */
package com.braberel.manager.ui.search.interfaces

import com.braberel.manager.model.bean.UserExpressBean

interface SearchExpView {
    fun searchExp(page: Int)
    fun searchExpItemClick(bean: UserExpressBean)
}
