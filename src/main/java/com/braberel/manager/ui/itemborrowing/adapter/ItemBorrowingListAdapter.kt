/*
 * Binds each borrowing record to a list row. It builds a multi-line goods summary, shows either
 * the borrower's company or room, and switches which time fields and reminder buttons are visible
 * based on the lend status. The host registers three optional callbacks through the setters. Row
 * clicks pass the whole bean, the borrower name and the remind-others icon pass the borrower's
 * mobile, and the remind-owners button passes the order id. For a non-null bean, every group and
 * button touched here gets an explicit visibility on each bind, so state left by a recycled row's
 * earlier record does not carry over.
 */
package com.braberel.manager.ui.itemborrowing.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemBean

class ItemBorrowingListAdapter :
    BaseQuickAdapter<ItemBorrowingItemBean>(R.layout.item_borrowing_recycler_item_main, null) {

    /**
     * Receives lendUserMobile from two places: the borrower name and the overdue remind-others
     * icon. It stays null until set, and the safe calls make clicks do nothing until then.
     */
    private var onDialBorrowerCallback: ((String) -> Unit)? = null

    /**
     * Receives orderId, and only from the overdue remind-owners button.
     */
    private var onRemindOwnerCallback: ((String) -> Unit)? = null

    private var onItemClickListener: ((ItemBorrowingItemBean) -> Unit)? = null

    /**
     * The click lambdas created in convert read these fields when clicked, not when bound. A
     * callback set after rows are bound still takes effect, and setting again replaces the earlier
     * one.
     */
    fun setOnDialBorrowerCallback(callback: (String) -> Unit) {
        onDialBorrowerCallback = callback
    }

    fun setOnRemindOwnerCallback(callback: (String) -> Unit) {
        onRemindOwnerCallback = callback
    }

    fun setOnItemClickListener(listener: (ItemBorrowingItemBean) -> Unit) {
        onItemClickListener = listener
    }


    /**
     * A null bean returns without touching the row, so its views keep whatever the previous bind
     * left.
     */
    override fun convert(holder: BaseViewHolder, bean: ItemBorrowingItemBean?) {
        if (bean != null) {
            // Status "1" is the only status that shows unreturned counts, times out or shows
            // remind buttons. lendType "2" selects the company fields instead of the room fields.
            val isToReturn = bean.lendStatus == "1"
            val isOthers = bean.lendType == "2"
            with(holder.itemView) {

                setOnClickListener {
                    onItemClickListener?.invoke(bean)
                }

                // joinTo appends into a SpannableStringBuilder so the colored spans survive the
                // join. A null goods list makes the text null.
                findViewById<TextView>(R.id.lendObjectsView)
                    .text = bean.orderGoodsList?.joinTo(
                    buffer = SpannableStringBuilder(),
                    separator = "\n"
                ) { item ->
                    buildSpannedString {
                        // The name, a literal "X" and lendNum are concatenated. For example,
                        // goodsName "Pen" with lendNum "3" gives "PenX3".
                        append(item.goodsName + "X" + item.lendNum)
                        if (isToReturn) {
                            // A null or non-numeric noReturnNum counts as 0, so no suffix is
                            // added. For example, "2" adds the suffix, while "0" or "abc" adds
                            // nothing. The format string still receives the original string, not
                            // the parsed number.
                            val toReturnNumber = item.noReturnNum?.toIntOrNull() ?: 0
                            if (toReturnNumber > 0) {
                                append(
                                    SpannableString(
                                        context.getString(
                                            R.string.item_borrowing_to_return_item_number_format,
                                            item.noReturnNum
                                        )
                                    ).apply {
                                        // The span runs from 0 to the suffix's own length, so only
                                        // the suffix is red and the goods text before it keeps the
                                        // default color.
                                        setSpan(
                                            ForegroundColorSpan(
                                                ContextCompat.getColor(
                                                    context,
                                                    R.color.main_tint_red
                                                )
                                            ),
                                            0,
                                            length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
                findViewById<TextView>(R.id.borrowerNameView)
                    .text = bean.lendUserName
                findViewById<TextView>(R.id.borrowerNameView)
                    .setOnClickListener {
                        onDialBorrowerCallback?.invoke(bean.lendUserMobile)
                    }
                // Exactly one of the company and room groups is shown for every bean.
                if (isOthers) {
                    findViewById<Group>(R.id.borrowerCompanyGroup).visible()
                    findViewById<Group>(R.id.borrowerRoomGroup).gone()
                    findViewById<TextView>(R.id.borrowerCompanyView)
                        .text = bean.lendUserCompany
                } else {
                    findViewById<Group>(R.id.borrowerRoomGroup).visible()
                    findViewById<Group>(R.id.borrowerCompanyGroup).gone()
                    findViewById<TextView>(R.id.borrowerRoomView)
                        .text = bean.lendUserRoomAddress
                }
                // These three start hidden on every bind. Only the overdue branch of status "1"
                // turns any of them back on, so every other status keeps them hidden.
                findViewById<Group>(R.id.overTimeGroup).gone()
                findViewById<TextView>(R.id.remindOwnersButton).gone()
                findViewById<ImageView>(R.id.remindOthersButton).gone()
                // Status "0" shows only the planned return time, "1" shows the lend and planned
                // times, "2" shows the lend and actual return times, and any other value hides all
                // three time groups.
                when (bean.lendStatus) {
                    "0" -> {
                        findViewById<Group>(R.id.planReturnTimeGroup).visible()
                        findViewById<Group>(R.id.lendTimeGroup).gone()
                        findViewById<Group>(R.id.returnTimeGroup).gone()

                        findViewById<TextView>(R.id.planReturnTimeView)
                            .text = bean.planReturnTime
                    }
                    "1" -> {
                        findViewById<Group>(R.id.lendTimeGroup).visible()
                        findViewById<Group>(R.id.planReturnTimeGroup).visible()
                        findViewById<Group>(R.id.returnTimeGroup).gone()

                        findViewById<TextView>(R.id.lendTimeView)
                            .text = bean.lendOutTime
                        findViewById<TextView>(R.id.planReturnTimeView)
                            .text = bean.planReturnTime
                        // Only isTimeOut "1" shows the overtime line. Exactly one remind control
                        // then becomes visible: the icon for lendType "2", the text button
                        // otherwise.
                        if (bean.isTimeOut == "1") {
                            findViewById<Group>(R.id.overTimeGroup).visible()
                            if (isOthers) {
                                findViewById<TextView>(R.id.remindOwnersButton).gone()
                                findViewById<ImageView>(R.id.remindOthersButton).visible()
                                findViewById<ImageView>(R.id.remindOthersButton)
                                    .setOnClickListener {
                                        onDialBorrowerCallback?.invoke(bean.lendUserMobile)
                                    }
                            } else {
                                findViewById<ImageView>(R.id.remindOthersButton).gone()
                                findViewById<TextView>(R.id.remindOwnersButton).visible()
                                findViewById<TextView>(R.id.remindOwnersButton)
                                    .setOnClickListener {
                                        onRemindOwnerCallback?.invoke(bean.orderId)
                                    }
                            }
                            // timeOutString is inserted into the overtime format and is set only
                            // for overdue rows. Other rows leave the old text in the hidden view.
                            findViewById<TextView>(R.id.overTimeView)
                                .text = context.getString(
                                R.string.item_borrowing_overtime_format,
                                bean.timeOutString
                            )
                        }
                    }
                    "2" -> {
                        findViewById<Group>(R.id.lendTimeGroup).visible()
                        findViewById<Group>(R.id.returnTimeGroup).visible()
                        findViewById<Group>(R.id.planReturnTimeGroup).gone()

                        findViewById<TextView>(R.id.lendTimeView)
                            .text = bean.lendOutTime
                        findViewById<TextView>(R.id.returnTimeView)
                            .text = bean.returnTime
                    }
                    else -> {
                        // An unknown or null status falls through here, so the row shows goods and
                        // borrower details with no times.
                        findViewById<Group>(R.id.planReturnTimeGroup).gone()
                        findViewById<Group>(R.id.lendTimeGroup).gone()
                        findViewById<Group>(R.id.returnTimeGroup).gone()
                    }
                }
            }
        }
    }
}
