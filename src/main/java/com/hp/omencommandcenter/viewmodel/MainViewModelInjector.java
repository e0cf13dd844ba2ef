/*
 * Member-injection helper that hands a MainViewModel its ViewModelProvider.Factory.
 */
package com.hp.omencommandcenter.viewmodel;

import androidx.lifecycle.ViewModelProvider;

public final class MainViewModelInjector {
    public static void injectViewModelFactory(MainViewModel instance, ViewModelProvider.Factory viewModelFactory) {
        // A direct field write, so the field must stay visible within this package.
        instance.viewModelFactory = viewModelFactory;
    }
}
