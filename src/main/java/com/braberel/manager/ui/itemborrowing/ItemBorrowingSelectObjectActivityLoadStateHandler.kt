/*
 * Drives the activity's load view from a nullable loading flag.
 */
package com.braberel.manager.ui.itemborrowing

internal class ItemBorrowingSelectObjectActivityLoadStateHandler(private val activity: ItemBorrowingSelectObjectActivity) : (Boolean?) -> Unit{

    override fun invoke(it : Boolean?) {
        // Only true starts loading; false or null both finish it.
        if (it == true) {
            activity.loadView.onLoad()
        } else {
            activity.loadView.onloadFinish()
        }
    }
}
