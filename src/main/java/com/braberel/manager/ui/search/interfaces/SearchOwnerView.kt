/*
 * Host callbacks for SearchOwnerFragment: request an owner page and handle a tap.
 */
package com.braberel.manager.ui.search.interfaces

import com.braberel.manager.model.bean.OwnerSearchBean

interface SearchOwnerView {
    fun searchOwner(page: Int)
    fun searchOwnerItemClick(bean: OwnerSearchBean)
}
