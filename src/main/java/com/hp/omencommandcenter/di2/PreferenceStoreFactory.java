/*
 * Supplies a PreferenceStore to the graph: get asks the application provider, passes the
 * application to DatabaseModule.provideSharedPrefsRepository through the static method, and
 * returns the non-null result. Nothing is cached, so every get calls the module again.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.repository.PreferenceStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * @see DatabaseModule
 */
public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
    private final DatabaseModule module;
    /**
     * Asked once per get, before the module runs, so a failure here keeps the module from being
     * called.
     */
    private final Provider<OmenApplication> applicationProvider;

    public PreferenceStoreFactory(DatabaseModule module, Provider<OmenApplication> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PreferenceStore get() {
        return provideSharedPrefsRepository(module, applicationProvider.get());
    }

    public static PreferenceStoreFactory create(DatabaseModule module, Provider<OmenApplication> applicationProvider) {
        return new PreferenceStoreFactory(module, applicationProvider);
    }

    /**
     * A null from provideSharedPrefsRepository is rejected with a NullPointerException carrying
     * the message below, so callers never receive null.
     */
    public static PreferenceStore provideSharedPrefsRepository(DatabaseModule module, OmenApplication application) {
        return Preconditions.checkNotNull(module.provideSharedPrefsRepository(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
