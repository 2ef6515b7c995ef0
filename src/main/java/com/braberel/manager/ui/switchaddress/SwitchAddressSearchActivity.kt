/*
 * Runs a search screen for picking an address and returns its outcome to the screen that started
 * it. The two companion starters put a login type, and for the group case a current position, into
 * the intent. `onCreate` inflates the layout, and `setContent` reads that type to add either a
 * `SwitchAddressGroupFragment` or a `SwitchAddressListFragment` to the container. It then forwards
 * each edit of the search field to that fragment's `search`. Cancel closes the screen without a
 * result, while `finishSuccess` reports `RESULT_OK` before closing.
 */
package com.braberel.manager.ui.switchaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.uitls.UIHelper

class SwitchAddressSearchActivity : BaseActivity() {
    companion object {
        private const val KEY_CURRENT_POSITION = "current_position"
        private const val KEY_LOGIN_TYPE = "login_type"
        private const val LOGIN_TYPE_GROUP = 1
        private const val LOGIN_TYPE_SUBSIDIARY = 2

        /**
         * Because `currentPosition` has a default and comes before `requestCode`, a caller that
         * omits the position must pass `requestCode` by name.
         */
        fun startForGroupResult(context: Context, currentPosition: Int = 0, requestCode: Int) {
            val intent = Intent(context, SwitchAddressSearchActivity::class.java)
            intent.putExtra(KEY_CURRENT_POSITION, currentPosition)
            intent.putExtra(KEY_LOGIN_TYPE, LOGIN_TYPE_GROUP)
            UIHelper.jumpForResult(context, intent, requestCode)
        }

        /**
         * No position extra is stored here, because the subsidiary branch of `setContent` never
         * reads one.
         */
        fun startForSubsidiaryResult(context: Context, requestCode: Int) {
            val intent = Intent(context, SwitchAddressSearchActivity::class.java)
            intent.putExtra(KEY_LOGIN_TYPE, LOGIN_TYPE_SUBSIDIARY)
            UIHelper.jumpForResult(context, intent, requestCode)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.switch_address_activity_search)
        setContent()
    }

    private fun setContent() {
        // A missing type extra falls back to group, so an intent without it opens the group
        // search.
        val type = intent.getIntExtra(KEY_LOGIN_TYPE, LOGIN_TYPE_GROUP)
        if (type == LOGIN_TYPE_GROUP) {
            // group login
            val fragment = SwitchAddressGroupFragment.newInstance(true, intent.getIntExtra(KEY_CURRENT_POSITION, 0))
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()

            findViewById<EditText>(R.id.et_search).hint = getString(R.string.switch_address_group_search_hint)
            findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // This runs on every edit, deletions included, so clearing the field calls
                // `search` with an empty string.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    fragment.search(s.toString())
                }

            })
        } else {
            // Any type other than group lands here and is passed on unchanged as `userType`.
            val fragment = SwitchAddressListFragment.newInstance(isSearch = true, userType = type)
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()

            findViewById<EditText>(R.id.et_search).hint = getString(R.string.switch_address_subsidiary_search_hint)
            findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    fragment.search(s.toString())
                }

            })
        }

        // `setResult` is not called here, so the caller receives the platform default of
        // `RESULT_CANCELED`.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
    }


    /**
     * No data intent is attached, so the caller learns only that the search ended in success, not
     * which item was picked.
     */
    fun finishSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
