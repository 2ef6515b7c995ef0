/*
 * Builds an observer that, on receiving a user's integral detail, opens a JfDetailDialog and
 * checks the entered amount before handing it, the detail and the token to fragment.confirmJf. On
 * error it shows a dialog with the exception message.
 */
package com.braberel.manager.ui.home.workbench

import com.braberel.manager.app.BaseFragment.BaseObserver
import com.braberel.manager.ui.home.pop.Dialog
import com.braberel.manager.ui.home.pop.JfDetailDialog
import com.braberel.manager.ui.home.pop.Toastx
import com.wi.share.common.lang.Strings
import com.wi.share.xiang.yuan.entity.UserIntegralDetailDto

// BaseObserver is an inner class of BaseFragment, so it is created with the fragment as receiver.
fun WorkbenchIntegralObserver(
    fragment: WorkbenchFragment,
    token: String
): BaseObserver<UserIntegralDetailDto> = with(fragment) {
    object : BaseObserver<UserIntegralDetailDto>() {

        override fun onNext(t: UserIntegralDetailDto) {
            super.onNext(t)
            var jfDetailDialog = JfDetailDialog(fragment.context, t)
            jfDetailDialog.create()
            jfDetailDialog.show()
            jfDetailDialog.setOnClickListener {
                    jfStr ->
                if (Strings.isBlank(jfStr)) {
                    Toastx.showToast1(fragment.mContext, "请输入扣除积分")
                } else if (jfStr.toInt() > t.fixedIntegral) {
                    Toastx.showToast1(fragment.mContext, "剩余积分不足")
                } else {
                    jfDetailDialog.dismiss()
                    // The dialog is dismissed before confirmJf runs, and confirmJf gets the same
                    // token that was passed into WorkbenchIntegralObserver.
                    fragment.confirmJf(jfStr, t, token)
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            Dialog.show1(fragment.mContext, "扫码无效", e.message)
        }
    }
}
