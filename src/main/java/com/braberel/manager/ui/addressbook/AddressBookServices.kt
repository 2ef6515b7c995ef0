/*
 * Builds an AddressBookService through RetrofitManager and returns it as a nullable type for
 * Kotlin callers.
 */
package com.braberel.manager.ui.addressbook

import cn.com.belvabex.retrofitmanager.RetrofitManager
import com.braberel.manager.ui.addressbook.service.AddressBookService

fun createAddressBookService(): AddressBookService? = RetrofitManager.createService(AddressBookService::class.java)
