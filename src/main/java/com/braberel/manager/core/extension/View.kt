/*
 * Android helpers for views and contexts: visibility setters that accept null, inflation into a
 * parent without attaching, a click throttle, dimension lookup, calendar formatting and launching
 * an activity by its Kotlin class.
 */
package com.braberel.manager.core.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.KClass

/**
 * A null receiver does nothing, so optional views need no check.
 */
fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * Passing the parent with attachToRoot false gives the view its layout params but leaves it
 * unattached, so the caller must add it.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
        LayoutInflater.from(context).inflate(layoutRes, this, false)

/** Runs [onClickAction] for the first click of each [windowDuration] ms window, dropping the rest. */
fun View.throttleFirstClick(windowDuration: Long = 500L, onClickAction: () -> Unit) {
    // Each call keeps its own last time in the listener's closure; 0 means no click yet.
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // With the default 500 ms, clicks at 1000, 1300 and 1500 run at 1000 and at 1500; the
        // click at 1300 is dropped because 300 is under 500.
        if (last == 0L || now - last >= windowDuration) {
            last = now
            onClickAction()
        }
    }
}

fun Context.dimensionPixel(@DimenRes res: Int): Int = resources.getDimensionPixelSize(res)

fun Calendar.format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(time)

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.start(activity: KClass<out Activity>) = startActivity(Intent(requireContext(), activity.java))

fun Activity.start(activity: KClass<out Activity>) = startActivity(Intent(this, activity.java))
