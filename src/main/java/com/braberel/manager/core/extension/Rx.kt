/*
 * Unwraps server response envelopes inside Rx chains, puts the work on the io scheduler and
 * delivers results on Android's main thread. Every transform maps each emission through check,
 * which throws ApiException on a non-success status, and then applies threads(). A null data field
 * fails in trans and pagedListTrans but becomes an empty list in listTrans.
 */
@file:JvmName("RxKt")

package com.braberel.manager.core.extension

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import cn.com.belvabex.retrofitmanager.rx.ApiException
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

val ioThread: Scheduler
    /**
     * Renamed because the getter's default JVM name, getIoThread, would clash with the function of
     * that name below, and the main-thread getter is renamed for the same reason.
     */
    @JvmName("ioThreadScheduler") get() = Schedulers.io()

val mainThread: Scheduler
    @JvmName("mainThreadScheduler") get() = AndroidSchedulers.mainThread()

fun getIoThread(): Scheduler = Schedulers.io()

fun getMainThread(): Scheduler = AndroidSchedulers.mainThread()

inline fun <reified T> Any.initApiService(): T = RetrofitManager.createService(T::class.java)

/**
 * subscribeOn affects the whole upstream, so the request and the map that runs check both execute
 * on io; observeOn then delivers values and errors on the main thread.
 */
private fun <T> Observable<T>.threads(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** A failed envelope becomes an ApiException (intercepted when the token expired), for ErrorConsumer. */
private fun <R : BaseResp> check(resp: R): R {
    // The second argument is true only for the token-expired status; any other non-success status
    // throws with false.
    if (resp.status != BaseResp.STATUS_SUCCESS) throw ApiException(resp, BaseResp.STATUS_TOKEN_EXPIRED == resp.status)
    return resp
}

/**
 * Typed Nothing so it fits on the right of an elvis; a missing body is reported as a network error
 * with a fixed user-facing message and no token flag.
 */
private fun missingData(): Nothing = throw ApiException(BaseResp(ApiException.NETWORK_ERROR, "服务器异常，请稍后重试"), false)

/** Checks the envelope and hands on its data; a missing data field is an error of the response. */
fun <T> Observable<SimpleResp<T>>.trans(): Observable<T> = map { check(it).data ?: missingData() }.threads()

/**
 * Renamed because this function and the extension above share the JVM signature trans(Observable).
 */
@JvmName("transOf")
fun <T> trans(observable: Observable<SimpleResp<T>>): Observable<T> = observable.trans()

/**
 * Unlike trans, a null data list is not an error here: it becomes an empty list.
 */
fun <T> Observable<SimpleListResp<T>>.listTrans(): Observable<List<T>> = map { check(it).data ?: emptyList() }.threads()

fun <T> Observable<SimplePagedListResp<T>>.pagedListTrans(): Observable<PagedBean<T>> =
        map { check(it).data ?: missingData() }.threads()

/**
 * Passes on the checked envelope itself, so callers keep its status and its other fields.
 */
fun <R : BaseResp> Observable<R>.baseTrans(): Observable<R> = map { check(it) }.threads()

@JvmName("baseTransOf")
fun <R : BaseResp> baseTrans(observable: Observable<R>): Observable<R> = observable.baseTrans()
