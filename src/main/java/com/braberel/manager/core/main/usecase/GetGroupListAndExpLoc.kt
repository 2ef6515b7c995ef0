/*
 * Fetches the single CommunityGroupsAndExpLocation object. Unlike the list use cases, with Network
 * a missing data field fails with ApiException instead of emitting an empty value.
 */
package com.braberel.manager.core.main.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.repository.MainRepository
import com.braberel.manager.core.main.bean.CommunityGroupsAndExpLocation
import javax.inject.Inject

class GetGroupListAndExpLoc @Inject constructor(private val repository: MainRepository) : UseCase<CommunityGroupsAndExpLocation, UseCase.None>() {
    override fun run(params: UseCase.None) = repository.getGroupListAndExpLoc()
}
