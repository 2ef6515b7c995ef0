package com.braberel.manager.ui.home.workbench.util

import android.content.Context
import com.braberel.manager.app.LMmanagerApplicaotion

/**
 * The application context for helpers that live outside any screen.
 */
object GlobalContext {
    @JvmStatic
    fun get(): Context = LMmanagerApplicaotion.context
}
