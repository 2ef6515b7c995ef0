/*
 * Switches the activity's load view to its error display, ignoring the Boolean value received.
 */
package com.braberel.manager.ui.itemborrowing

internal class ItemBorrowingSelectObjectActivityErrorStateHandler(private val activity: ItemBorrowingSelectObjectActivity) : (Boolean?) -> Unit{

    override fun invoke(it : Boolean?) {
        activity.loadView.onError()
    }
}
