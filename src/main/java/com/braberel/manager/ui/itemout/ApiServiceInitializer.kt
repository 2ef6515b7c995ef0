package com.braberel.manager.ui.itemout

import cn.com.belvabex.retrofitmanager.RetrofitManager

/** 供 by lazy 使用的 Retrofit 接口创建 */
inline fun <reified T> createApiServiceInitializer(): T = RetrofitManager.createService(T::class.java)
