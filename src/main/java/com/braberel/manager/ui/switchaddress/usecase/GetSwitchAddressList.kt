/*
 * Use case that loads the address list of one type by forwarding Params.type to the repository.
 * run returns the repository's Observable unchanged, so any threading or subscription is applied
 * outside run.
 */
package com.braberel.manager.ui.switchaddress.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem
import com.braberel.manager.ui.switchaddress.repository.SwitchAddressRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetSwitchAddressList @Inject constructor(private val repository: SwitchAddressRepository) : UseCase<List<SwitchAddressItem>, GetSwitchAddressList.Params>() {
    override fun run(params: Params): Observable<List<SwitchAddressItem>> = repository.getAddressList(params.type)

    /** type: 1 projects, 2 project groups, 3 subsidiary companies. */
    class Params(val type: Int)
}
