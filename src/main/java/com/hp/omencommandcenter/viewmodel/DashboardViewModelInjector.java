package com.hp.omencommandcenter.viewmodel;

import androidx.lifecycle.u;

/**
 * Assigns the field directly, so viewModelFactory must stay visible within this package.
 */
public final class DashboardViewModelInjector {
    public static void injectViewModelFactory(MainViewModel instance, u.a_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
