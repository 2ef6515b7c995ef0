/*
 * Shows a network error toast in the activity's context, passing the received message, possibly
 * null, through unchanged.
 */
package com.braberel.manager.ui.itemborrowing

import com.braberel.manager.uitls.CustomToast

internal class ItemBorrowingSelectObjectActivityNetErrorToastHandler(private val activity : ItemBorrowingSelectObjectActivity) : (String?) -> Unit{

    override fun invoke(it : String?) {
        CustomToast.makeNetErrorToast(activity.mContext,it)
    }
}
