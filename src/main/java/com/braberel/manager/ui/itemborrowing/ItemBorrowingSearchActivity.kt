/*
 * Runs a search screen for borrowing records. A ConditionInputView offers four search fields built
 * from two string arrays, and an ItemBorrowingListFragment stored under a fixed tag shows the
 * results for the status passed to start. When the input's editor listener fires, the selected
 * field index picks a query parameter name and value, which go to the fragment's search. The
 * listener looks up the fragment by tag only when it runs, so it does not matter that the fragment
 * is added after the listener is set.
 */
package com.braberel.manager.ui.itemborrowing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType

import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.view.conditionInputView.ConditionInputView
import com.braberel.manager.view.conditionInputView.ConditionPopBean

class ItemBorrowingSearchActivity : BaseActivity() {

    companion object {
        /**
         * This extra is required, because onCreate reads it with !! and throws if it is missing.
         */
        private const val EXTRA_STATUS = "status"
        private const val FRAGMENT_TAG = "item_borrowing_search"

        fun start(context: Context, status: String) {
            Intent(context, ItemBorrowingSearchActivity::class.java).apply {
                putExtra(EXTRA_STATUS, status)
                UIHelper.jump(context, this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_borrowing_activity_search)
        findViewById<ConditionInputView>(R.id.conditionInputView)
                .showCancelButton(true) {
                    this@ItemBorrowingSearchActivity.finish()
                }
        // The names and hints arrays are read by the same index, so the hints array needs at least
        // as many entries as the names array or the mapping throws.
        val searchItemNames = resources.getStringArray(R.array.item_borrowing_search_item_names)
        val searchItemHints = resources.getStringArray(R.array.item_borrowing_search_item_hints)
        // the fourth item (room) uses item type 3; the third item (mobile) takes phone input
        val searchItems = searchItemNames.mapIndexed { idx, name ->
            ConditionPopBean(name,
                    if (idx == 3) 3 else 1,
                    searchItemHints[idx], if (idx == 2) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT)
        }
        findViewById<ConditionInputView>(R.id.conditionInputView)
                .setConditionItems(searchItems)
        findViewById<ConditionInputView>(R.id.conditionInputView)
                .setOnEditorListener {
                    val itemIndex = findViewById<ConditionInputView>(R.id.conditionInputView).itemIndex
                    // Maps the selected field to a query key. For example, index 2 sends
                    // "lendUserMobile" with the typed text, and any other index outside 0 to 3
                    // sends an empty name.
                    val paramName = when (itemIndex) {
                        0 -> "goodsName"
                        1 -> "lendUserName"
                        2 -> "lendUserMobile"
                        3 -> "lendUserRoomId"
                        else -> ""
                    }
                    // The room field (index 3) sends the view's houseId instead of the typed text.
                    val paramValue = if (itemIndex == 3) findViewById<ConditionInputView>(R.id.conditionInputView).houseId else findViewById<ConditionInputView>(R.id.conditionInputView).searchInput
                    (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as ItemBorrowingListFragment).apply {
                        // The cast assumes the tagged fragment exists, which the transaction below
                        // ensures. The search runs only while the fragment is attached.
                        if (isAdded)
                            search(paramName, paramValue)
                    }
                }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container,
                ItemBorrowingListFragment.newInstance(intent.getStringExtra(EXTRA_STATUS)!!, true),
                FRAGMENT_TAG)
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed to the input view, whatever its request code.
        findViewById<ConditionInputView>(R.id.conditionInputView).setActivityResult(requestCode, resultCode, data)
    }
}
