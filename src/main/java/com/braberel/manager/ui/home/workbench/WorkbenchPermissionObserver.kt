/*
 * Builds an observer that stores one URL in SPStaticUtils under PermissionDtoUrl: the URL of the
 * first entry with perType 1 and skipType 2. It stores an empty string when no entry matches, the
 * list is empty or the request fails.
 */
package com.braberel.manager.ui.home.workbench

import com.blankj.utilcode.util.SPStaticUtils
import com.braberel.manager.app.BaseFragment.BaseObserver
import com.orhanobut.logger.Logger
import com.wi.share.xiang.yuan.entity.PermissionDto

// BaseObserver is an inner class of BaseFragment, so it is created with the fragment as receiver.
fun WorkbenchPermissionObserver(
    fragment: WorkbenchFragment
): BaseObserver<List<PermissionDto>> = with(fragment) {
    object : BaseObserver<List<PermissionDto>>() {

        override fun onNext(data: List<PermissionDto>) {
            super.onNext(data)
            if (data.isNotEmpty()) {
                // Each non-matching item writes an empty string, and the loop breaks right after a
                // match, so the last write wins: for items typed (1,1) then (1,2), the second
                // item's url is kept.
                for (item in data) {
                    if (item.perType != null && item.perType == 1) {
                        if (item.skipType != null && item.skipType == 2) {
                            SPStaticUtils.put("PermissionDtoUrl", item.url)
                            break
                        }
                    }
                    SPStaticUtils.put("PermissionDtoUrl", "")
                }
            } else {
                SPStaticUtils.put("PermissionDtoUrl", "")
            }
            Logger.e("PermissionDtoUrl：" + SPStaticUtils.getString("PermissionDtoUrl",""))
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            SPStaticUtils.put("PermissionDtoUrl", "")
        }
    }
}
