/*
 * Host callbacks: start a car search and handle a tapped result.
 */
package com.braberel.manager.ui.search.interfaces

import com.braberel.manager.ui.search.bean.SearchCarBean

interface SearchCarView {
    fun searchCar()
    fun searchCarItemClick(bean: SearchCarBean)
}
