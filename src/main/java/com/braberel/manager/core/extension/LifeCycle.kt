/*
 * Observes LiveData on behalf of a lifecycle owner and hands each value to a lambda, in an
 * extension form and a plain form.
 */
package com.braberel.manager.core.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Unit) =
        liveData.observe(this, Observer { body(it) })

/**
 * Renamed because on the JVM the extension above compiles to the same observe(owner, liveData,
 * body) signature.
 */
@JvmName("observeWith")
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, body: (T) -> Unit) =
        liveData.observe(owner, Observer { body(it) })
