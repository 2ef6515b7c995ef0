/*
 * Starts an activity for the given class and applies the enter and exit transition animations only
 * when the context is an Activity.
 */
package com.braberel.manager.ui.notification

import android.app.Activity
import android.content.Context
import android.content.Intent

object Test {

    fun jump(context: Context, cls: Class<*>, enter: Int, exit: Int) {
        val intent = Intent(context, cls)
        context.startActivity(intent)
        if (context is Activity) {
            context.overridePendingTransition(enter, exit)
        }
    }
}
