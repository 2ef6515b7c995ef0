/*
 * Dagger subcomponent that injects SwitchAddressListFragment. Its builder takes no modules and has
 * only build.
 */
package com.braberel.manager.ui.switchaddress.di

import com.braberel.manager.ui.switchaddress.SwitchAddressListFragment
import dagger.Subcomponent

@Subcomponent
interface SwitchAddressComponent {
    fun inject(fragment: SwitchAddressListFragment)

    @Subcomponent.Builder
    interface Builder {
        fun build(): SwitchAddressComponent
    }
}
