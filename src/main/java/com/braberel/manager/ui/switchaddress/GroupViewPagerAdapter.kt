/*
 * Pager adapter over a fixed list of address-list fragments. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * resumes only the visible page and holds the other pages at STARTED.
 */
package com.braberel.manager.ui.switchaddress

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class GroupViewPagerAdapter(fm: FragmentManager, private val fragments: List<SwitchAddressListFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount(): Int = fragments.size
}
