/*
 * Backs the lend form by fetching the candidate owners of a room, tracking which one is chosen,
 * submitting or confirming the lend order and sending a borrowing code. Owner lists flow from
 * getOwnersFor into ownerListData, which ownerNamePhoneArray turns into display strings, and
 * setSelectedOwner copies the chosen entry into selectedOwnerName and selectedOwnerId. Each
 * request sets progressDialogData to a non-null value while it runs and to null afterwards, and
 * sends failure messages to errorMessage. All subscriptions share one CompositeDisposable that is
 * cleared in onCleared.
 */
package com.braberel.manager.ui.itemborrowing.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.braberel.manager.R
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.core.extension.baseTrans
import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.model.bean.UserInfoBean
import com.braberel.manager.retrofit.service.MainService
import com.braberel.manager.ui.itemborrowing.api.ItemBorrowingService

import io.reactivex.disposables.CompositeDisposable

class ItemBorrowingLendViewModel : ViewModel() {

    private val mainApiService: MainService by lazy { RetrofitManager.getService(MainService::class.java) }

    private val itemBorrowingApiService: ItemBorrowingService by lazy { RetrofitManager.getService(ItemBorrowingService::class.java) }

    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Written only by getOwnersFor, and setSelectedOwner indexes into its current value.
     */
    private val ownerListData: MutableLiveData<List<UserInfoBean>> by lazy { MutableLiveData<List<UserInfoBean>>() }

    // Display entries of the form "name（phone）"
    val ownerNamePhoneArray: LiveData<Array<String>> = Transformations.map(ownerListData) { list ->
        list.map {
            "${it.userName}（${it.userPhone}）"
        }.toTypedArray()
    }

    /**
     * getOwnersFor, submitLendForm and confirmOrderFromOwnerApp set an empty string here, and
     * sendBorrowingCode sets a localized message.
     */
    val progressDialogData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val errorMessage: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val selectedOwnerName: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val selectedOwnerId: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    private val _submitLendFormSuccess: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val submitLendFormSuccess: LiveData<Any>
        get() = _submitLendFormSuccess

    private val _submitLendFormFailure: MutableLiveData<BaseResp> by lazy { MutableLiveData<BaseResp>() }
    val submitLendFormFailure: LiveData<BaseResp>
        get() = _submitLendFormFailure

    private val _sendBorrowingCodeSuccess: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val sendBorrowingCodeSuccess: LiveData<Any>
        get() = _sendBorrowingCodeSuccess

    /**
     * Position of the chosen owner in ownerListData, or -1 when the latest list holds no entry
     * matching selectedOwnerId.
     */
    var currentSelectedOwnerIndex: Int = -1

    val userToken: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun getOwnersFor(roomId: String) {
        progressDialogData.value = ""
        compositeDisposable.add(mainApiService.getInviterListIncludeExpObservable(mapOf("roomId" to roomId))
            .listTrans()
            .doOnTerminate { progressDialogData.value = null }
            .subscribe({
                // The index is derived before the new list is published, so an earlier choice
                // stays marked. For example, with selectedOwnerId "7" and returned ids ["3", "7"]
                // the index becomes 1, and with no match it becomes -1.
                currentSelectedOwnerIndex = it.indexOfFirst { owner -> owner.userId == selectedOwnerId.value }
                ownerListData.value = it
            }, object : ErrorConsumer() {
                override fun onError(resp: BaseResp?) {
                    errorMessage.value = resp?.msg
                }
            })
        )
    }

    /**
     * Does nothing until an owner list has loaded. position is used directly as an index, so it
     * must lie within that list.
     */
    fun setSelectedOwner(position: Int) {
        ownerListData.value?.let {
            currentSelectedOwnerIndex = position
            it[currentSelectedOwnerIndex].also {
                selectedOwnerName.value = it.userName
                selectedOwnerId.value = it.userId
            }
        }
    }

    /**
     * On failure both errorMessage and submitLendFormFailure are set, so observers get the message
     * and the whole response. Success shares submitLendFormSuccess with confirmOrderFromOwnerApp.
     */
    fun submitLendForm(params: Map<String, String>) {
        progressDialogData.value = ""
        compositeDisposable.add(
            itemBorrowingApiService.submitLendForm(params).baseTrans()
                .doOnTerminate { progressDialogData.value = null }
                .subscribe({ _submitLendFormSuccess.value = it }, object : ErrorConsumer() {
                    override fun onError(resp: BaseResp?) {
                        errorMessage.value = resp?.msg
                        _submitLendFormFailure.value = resp
                    }
                })
        )
    }

    /**
     * The userToken argument is what gets sent, not the userToken property. Progress is cleared
     * inside each callback instead of in doOnTerminate, and a failure is reported only through
     * errorMessage, not submitLendFormFailure.
     */
    fun confirmOrderFromOwnerApp(userToken: String, orderId: String, planReturnTime: String) {
        progressDialogData.value = ""
        compositeDisposable.add(
            itemBorrowingApiService.confirmOrderFromOwnerApp(
                userToken,
                orderId,
                planReturnTime
            ).baseTrans()
                .subscribe({
                    progressDialogData.value = null
                    _submitLendFormSuccess.value = it
                }, object : ErrorConsumer() {
                    override fun onError(resp: BaseResp?) {
                        progressDialogData.value = null
                        errorMessage.value = resp?.msg
                    }
                })
        )
    }

    fun sendBorrowingCode(params: Map<String, String>) {
        // The message is resolved through the application context, so no Activity is needed.
        progressDialogData.value = LMmanagerApplicaotion.context.getString(R.string.item_borrowing_progress_message_send_sms)
        compositeDisposable.add(
            itemBorrowingApiService.sendBorrowingCode(params).baseTrans()
                .doOnTerminate { progressDialogData.value = null }
                .subscribe({ _sendBorrowingCodeSuccess.value = it }, object : ErrorConsumer() {
                    override fun onError(resp: BaseResp?) {
                        errorMessage.value = resp?.msg
                    }
                })
        )
    }

    /**
     * Disposes every pending request so none of them writes to this model afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

}
