package com.braberel.manager.core.di;

import dagger.Module;

/** Application-wide module; the bindings live in the included view model and repository modules. */
@Module(includes = {ViewModelModule.class, RepositoryModule.class})
public class ApplicationModule {
}
