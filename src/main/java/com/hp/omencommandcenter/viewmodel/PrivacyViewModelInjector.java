/*
 * Member-injection helper that hands a PrivacyViewModel its ViewModelProvider.Factory.
 */
package com.hp.omencommandcenter.viewmodel;

import androidx.lifecycle.ViewModelProvider;

public final class PrivacyViewModelInjector {
    public static void injectViewModelFactory(PrivacyViewModel instance, ViewModelProvider.Factory viewModelFactory) {
        // A direct field write, so the field must stay visible within this package.
        instance.viewModelFactory = viewModelFactory;
    }
}
