/*
 * Dagger subcomponent that injects the workbench fragment; its builder needs nothing before build.
 */
package com.braberel.manager.ui.home.workbench.di

import com.braberel.manager.ui.home.workbench.WorkbenchFragment
import dagger.Subcomponent

@Subcomponent
interface WorkbenchComponent {
    fun inject(fragment: WorkbenchFragment)

    @Subcomponent.Builder
    interface Builder {
        fun build(): WorkbenchComponent
    }
}
