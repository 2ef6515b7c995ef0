package com.braberel.manager.core.interactor

import com.braberel.manager.core.extension.getIoThread
import com.braberel.manager.core.extension.getMainThread
import io.reactivex.Observable

/** A use case runs [run] on the io thread and delivers on the main thread through [execute]. */
abstract class UseCase<Type, in Params> {
    abstract fun run(params: Params): Observable<Type>

    fun execute(params: Params): Observable<Type> =
            run(params).subscribeOn(getIoThread()).observeOn(getMainThread())

    class None
}
