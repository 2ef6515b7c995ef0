/*
 * Emits the report types as OrderTypeBean items and ignores the None parameter; through Network, a
 * null list from the server arrives empty.
 */
package com.braberel.manager.core.main.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.repository.MainRepository
import com.braberel.manager.model.bean.OrderTypeBean
import javax.inject.Inject

class GetReportTypes @Inject constructor(private val repository: MainRepository) : UseCase<List<OrderTypeBean>, UseCase.None>() {
    override fun run(params: UseCase.None) = repository.getReportTypes()
}
