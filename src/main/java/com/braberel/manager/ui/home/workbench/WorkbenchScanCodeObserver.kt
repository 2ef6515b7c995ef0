package com.braberel.manager.ui.home.workbench

import com.braberel.manager.app.BaseFragment.BaseObserver
import com.braberel.manager.ui.home.pop.Dialog
import com.braberel.manager.ui.home.pop.Toastx

// BaseObserver is an inner class of BaseFragment, so it is created with the fragment as receiver.
fun WorkbenchScanCodeObserver(
    fragment: WorkbenchFragment
): BaseObserver<Boolean> = with(fragment) {
    object : BaseObserver<Boolean>() {

        /**
         * The Boolean value is never checked, so any emitted value shows the success toast.
         */
        override fun onNext(t: Boolean) {
            super.onNext(t)
            Toastx.showToast(fragment.mContext, "操作成功")
        }

        /**
         * Errors appear in a dialog with the exception message.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            Dialog.show1(fragment.mContext, "扫码无效", e.message)
        }
    }
}
