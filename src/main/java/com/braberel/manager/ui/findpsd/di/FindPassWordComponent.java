/*
 * Dagger subcomponent that injects SetNewPassWordActivity and FindPassWordFragment using the
 * bindings it inherits from its parent component.
 */
package com.braberel.manager.ui.findpsd.di;

import com.braberel.manager.ui.findpsd.SetNewPassWordActivity;
import com.braberel.manager.ui.findpsd.fragment.FindPassWordFragment;

import dagger.Subcomponent;

@Subcomponent
public interface FindPassWordComponent {

    void inject(SetNewPassWordActivity activity);

    void inject(FindPassWordFragment fragment);

    /**
     * The builder has only build(), so no module or instance is supplied when the subcomponent is
     * made.
     */
    @Subcomponent.Builder
    interface Builder {
        FindPassWordComponent build();
    }
}
