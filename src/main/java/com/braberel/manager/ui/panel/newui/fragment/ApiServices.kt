package com.braberel.manager.ui.panel.newui.fragment

import cn.com.belvabex.retrofitmanager.RetrofitManager

/** The Retrofit service of type T, as the meter-reading lists create it. */
inline fun <reified T> createApiService(): T = RetrofitManager.createService(T::class.java)
