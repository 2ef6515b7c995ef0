/*
 * Dagger subcomponent that injects both middle-page fragments; its builder takes no modules, so
 * their dependencies come from the parent graph.
 */
package com.braberel.manager.ui.middlepage.di

import com.braberel.manager.ui.middlepage.MiddlePageModuleFragment
import com.braberel.manager.ui.middlepage.MiddlePageTaskFragment
import dagger.Subcomponent

@Subcomponent
interface MiddlePageComponent {
    fun inject(fragment: MiddlePageTaskFragment)
    fun inject(fragment: MiddlePageModuleFragment)

    @Subcomponent.Builder
    interface Builder {
        fun build(): MiddlePageComponent
    }
}
