/*
 * The address-list source for the use case. Network asks SwitchAddressService for the given type
 * and passes the response through listTrans, which yields an Observable of the bare item list.
 */
package com.braberel.manager.ui.switchaddress.repository

import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem
import io.reactivex.Observable
import javax.inject.Inject

interface SwitchAddressRepository {
    fun getAddressList(type: Int): Observable<List<SwitchAddressItem>>

    class Network @Inject constructor(private val service: SwitchAddressService) : SwitchAddressRepository {
        override fun getAddressList(type: Int) = service.getAddressList(type).listTrans()
    }
}
