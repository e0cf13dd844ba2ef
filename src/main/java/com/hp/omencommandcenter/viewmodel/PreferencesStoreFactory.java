package com.hp.omencommandcenter.viewmodel;

import android.content.SharedPreferences;
import com.hp.omencommandcenter.repository.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ControllerNoteViewModel on every get(), asking each provider once per call.
 */
public final class PreferencesStoreFactory implements Factory<ControllerNoteViewModel> {
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<PreferenceStore> repositoryProvider;

    public PreferencesStoreFactory(Provider<SharedPreferences> preferencesProvider, Provider<PreferenceStore> repositoryProvider) {
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ControllerNoteViewModel get() {
        return newInstance(preferencesProvider.get(), repositoryProvider.get());
    }

    public static PreferencesStoreFactory create(Provider<SharedPreferences> preferencesProvider, Provider<PreferenceStore> repositoryProvider) {
        return new PreferencesStoreFactory(preferencesProvider, repositoryProvider);
    }

    /**
     * The raw SharedPreferences and the PreferenceStore are separate dependencies. Both are
     * forwarded unchanged in constructor order, so reordering the view model's parameters means
     * updating this call.
     */
    public static ControllerNoteViewModel newInstance(SharedPreferences preferences, PreferenceStore repository) {
        return new ControllerNoteViewModel(preferences, repository);
    }
}
