/*
 * Loads the list behind getAuthStores and ignores its None parameter; through Network, a null list
 * from the server arrives as an empty list rather than as an error.
 */
package com.braberel.manager.core.main.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.repository.MainRepository
import com.braberel.manager.ui.businessorder.bean.BusinessOrderStoreBean
import javax.inject.Inject

class GetAuthStores @Inject constructor(private val repository: MainRepository) : UseCase<List<BusinessOrderStoreBean>, UseCase.None>() {
    override fun run(params: UseCase.None) = repository.getAuthStores()
}
