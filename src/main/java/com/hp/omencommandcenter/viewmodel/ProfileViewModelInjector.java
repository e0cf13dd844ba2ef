package com.hp.omencommandcenter.viewmodel;

import androidx.lifecycle.u;

/**
 * Writes the field directly, so it must remain accessible from this package.
 */
public final class ProfileViewModelInjector {
    public static void injectViewModelFactory(PrivacyViewModel instance, u.a_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
