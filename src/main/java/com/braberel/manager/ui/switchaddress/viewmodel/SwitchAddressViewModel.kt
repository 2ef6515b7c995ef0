/*
 * Fetches the switchable addresses of one type through GetSwitchAddressList, publishes them on
 * addressList, and caches them in a DBFlow table for that type. search reads only from that local
 * cache, so it finds nothing new until getAddressList has stored a list for the same type. Both
 * the cache write and the search query run asynchronously, and their results arrive after the
 * calling method returns.
 */
package com.braberel.manager.ui.switchaddress.viewmodel

import androidx.lifecycle.MutableLiveData
import com.braberel.manager.core.db.AppDatabase
import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.ui.switchaddress.bean.ProjectAddressItem
import com.braberel.manager.ui.switchaddress.bean.ProjectAddressItem_Table
import com.braberel.manager.ui.switchaddress.bean.ProjectGroupAddressItem
import com.braberel.manager.ui.switchaddress.bean.ProjectGroupAddressItem_Table
import com.braberel.manager.ui.switchaddress.bean.SubsidiaryAddressItem
import com.braberel.manager.ui.switchaddress.bean.SubsidiaryAddressItem_Table
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem
import com.braberel.manager.ui.switchaddress.usecase.GetSwitchAddressList
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Description: 切换地址viewModel
 */
class SwitchAddressViewModel @Inject constructor(private val getSwitchAddressList: GetSwitchAddressList) : BaseViewModel() {

    /**
     * These codes choose the cache table here. SwitchAddressUtils compares ADDRESS_TYPE_PROJECT to
     * decide whether to update the community id.
     */
    companion object {
        const val ADDRESS_TYPE_PROJECT = 1
        const val ADDRESS_TYPE_PROJECT_GROUP = 2
        const val ADDRESS_TYPE_SUBSIDIARY = 3
    }

    /**
     * addressList holds the last fetched list; searchResult holds local search hits mapped back to
     * SwitchAddressItem.
     */
    val addressList = MutableLiveData<List<SwitchAddressItem>>()
    val searchResult = MutableLiveData<List<SwitchAddressItem>>()

    /**
     * The default 1 equals ADDRESS_TYPE_PROJECT. The caller owns the returned Disposable. On
     * error, handleError runs, and addressList and the cache stay unchanged.
     */
    fun getAddressList(type: Int = 1): Disposable = getSwitchAddressList.execute(GetSwitchAddressList.Params(type))
            .subscribe({
                addressList.setValue(it)
                // 缓存到本地
                saveAddressList(type, it)
            }, handleError())

    /**
     * A type outside the three codes is published but never cached. For each code, the old rows
     * are deleted before the new list is inserted, within the same transaction wrapper, so the
     * table holds only the latest list instead of piling up duplicates. An empty list leaves the
     * table empty.
     */
    private fun saveAddressList(type: Int, list: List<SwitchAddressItem>) {
        when (type) {
            ADDRESS_TYPE_PROJECT -> FlowManager.getDatabase(AppDatabase::class.java).beginTransactionAsync { wrapper ->
                // 先清空旧数据
                SQLite.delete(ProjectAddressItem::class.java).execute(wrapper)
                // 保存新数据
                FastStoreModelTransaction.insertBuilder<ProjectAddressItem>(FlowManager.getModelAdapter<ProjectAddressItem>(ProjectAddressItem::class.java))
                        .addAll(list.map { it.toProject() }).build()
                        .execute(wrapper)
            }.execute()
            // Same replace pattern, storing items converted with toProjectGroup.
            ADDRESS_TYPE_PROJECT_GROUP -> FlowManager.getDatabase(AppDatabase::class.java).beginTransactionAsync { wrapper ->
                SQLite.delete(ProjectGroupAddressItem::class.java).execute(wrapper)
                FastStoreModelTransaction.insertBuilder<ProjectGroupAddressItem>(FlowManager.getModelAdapter<ProjectGroupAddressItem>(ProjectGroupAddressItem::class.java))
                        .addAll(list.map { it.toProjectGroup() }).build()
                        .execute(wrapper)
            }.execute()
            // Same replace pattern, storing items converted with toSubsidiary.
            ADDRESS_TYPE_SUBSIDIARY -> FlowManager.getDatabase(AppDatabase::class.java).beginTransactionAsync { wrapper ->
                SQLite.delete(SubsidiaryAddressItem::class.java).execute(wrapper)
                FastStoreModelTransaction.insertBuilder<SubsidiaryAddressItem>(FlowManager.getModelAdapter<SubsidiaryAddressItem>(SubsidiaryAddressItem::class.java))
                        .addAll(list.map { it.toSubsidiary() }).build()
                        .execute(wrapper)
            }.execute()
        }
    }

    /**
     * The keyword is wrapped as %keyword%, so "ab" matches any name containing ab, and an empty
     * keyword matches every cached row. A % or _ typed by the user acts as a wildcard. An unknown
     * type sets an empty list at once, without querying.
     */
    fun search(keyword: String, type: Int = ADDRESS_TYPE_PROJECT) {
        when (type) {
            ADDRESS_TYPE_PROJECT -> {
                (select from ProjectAddressItem::class where ProjectAddressItem_Table.addressName.like("%$keyword%"))
                        .async().queryListResultCallback { _, result ->
                            searchResult.value = result.map { it.toCommon() }
                        }.execute()
            }
            // Searches the project-group cache filled by the ADDRESS_TYPE_PROJECT_GROUP branch of
            // saveAddressList.
            ADDRESS_TYPE_PROJECT_GROUP -> {
                (select from ProjectGroupAddressItem::class where ProjectGroupAddressItem_Table.addressName.like("%$keyword%"))
                        .async().queryListResultCallback { _, result ->
                            searchResult.value = result.map { it.toCommon() }
                        }.execute()
            }
            // Searches the subsidiary cache filled by the ADDRESS_TYPE_SUBSIDIARY branch of
            // saveAddressList.
            ADDRESS_TYPE_SUBSIDIARY -> {
                (select from SubsidiaryAddressItem::class where SubsidiaryAddressItem_Table.addressName.like("%$keyword%"))
                        .async().queryListResultCallback { _, result ->
                            searchResult.value = result.map { it.toCommon() }
                        }.execute()
            }
            else -> searchResult.value = listOf()
        }
    }
}
