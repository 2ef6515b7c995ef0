/*
 * Serves the given fragment list to a ViewPager in list order, one page per entry. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package com.braberel.manager.ui.settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.braberel.manager.ui.settings.fragment.NotificationSettingsFragment

/** The three reminder tabs; their titles come from the tab layout. */
class NotificationSettingsPagerAdapter(fm: FragmentManager, private val fragments: MutableList<NotificationSettingsFragment>) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Returns the stored instance itself; position must lie within the list.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
