/*
 * Shows an ItemOutListFragment in search mode under a ConditionInputView with three search
 * conditions. When the editor fires, search passes the selected condition index and its value to
 * the fragment, and activity results are handed to the condition view.
 */
package com.braberel.manager.ui.itemout

import android.content.Intent
import android.os.Bundle

import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.view.conditionInputView.ConditionInputView
import com.braberel.manager.view.conditionInputView.ConditionPopBean

import kotlinx.android.synthetic.main.item_out_activity_search.*

class ItemOutSearchActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_out_activity_search)

        val itemNames = resources.getStringArray(R.array.item_out_search_item_names)
        val itemHints = resources.getStringArray(R.array.item_out_search_item_hints)
        // Each bean is built from the string arrays by position, so both arrays need at least
        // three entries.
        val dataItems = listOf(
                ConditionPopBean(itemNames[0], 1, itemHints[0]),
                ConditionPopBean(itemNames[1], 3, itemHints[1]),
                ConditionPopBean(itemNames[2], 1, itemHints[2]))
        conditionInputView.setConditionItems(dataItems)
        conditionInputView.showCancelButton(true) {
            finish()
        }
        conditionInputView.setOnEditorListener { search() }
        // Starts with the third condition selected.
        conditionInputView.itemIndex = 2

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container,
                        ItemOutListFragment.getInstance(true),
                        FRAGMENT_TAG)
                .commit()
    }

    private fun search() {
        // The cast throws if no fragment has this tag.
        val listFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as ItemOutListFragment
        // Searches are ignored while the list fragment is not visible.
        if (listFragment.isVisible) {
            val itemIndex = conditionInputView.itemIndex
            listFragment.search(itemIndex,
                    if (itemIndex == 1) conditionInputView.houseId else conditionInputView.searchInput)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passing results on lets the condition view take in the house picked for index 1.
        conditionInputView.setActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val FRAGMENT_TAG = "item_out_search"
    }

}
