/*
 * Supplies ControllerNoteViewModel instances: get() reads an Android SharedPreferences and the
 * app's PreferenceStore from its providers and passes both, in that order, through newInstance to
 * the view model's constructor. Nothing is cached, so each get() yields a fresh view model.
 */
package com.hp.omencommandcenter.viewmodel;

import android.content.SharedPreferences;
import com.hp.omencommandcenter.repository.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ControllerNoteViewModelFactory implements Factory<ControllerNoteViewModel> {
    private final Provider<SharedPreferences> settingsPrefProvider;
    private final Provider<PreferenceStore> sharedPrefsProvider;

    public ControllerNoteViewModelFactory(Provider<SharedPreferences> settingsPrefProvider, Provider<PreferenceStore> sharedPrefsProvider) {
        this.settingsPrefProvider = settingsPrefProvider;
        this.sharedPrefsProvider = sharedPrefsProvider;
    }

    @Override
    public ControllerNoteViewModel get() {
        // Both providers are asked on every call, so whether two view models share the same
        // preference objects is up to the providers' own scoping.
        return newInstance(settingsPrefProvider.get(), sharedPrefsProvider.get());
    }

    public static ControllerNoteViewModelFactory create(Provider<SharedPreferences> settingsPrefProvider, Provider<PreferenceStore> sharedPrefsProvider) {
        return new ControllerNoteViewModelFactory(settingsPrefProvider, sharedPrefsProvider);
    }

    public static ControllerNoteViewModel newInstance(SharedPreferences settingsPref, PreferenceStore sharedPrefs) {
        return new ControllerNoteViewModel(settingsPref, sharedPrefs);
    }
}
