/*
 * Writes the supplied ViewModelProvider.Factory straight into EulaFragment's viewModelFactory
 * field, without checking it for null.
 */
package com.hp.omencommandcenter.view.login;

import androidx.lifecycle.ViewModelProvider;

public final class EulaFragmentMembersInjector {
  public static void injectMembers(EulaFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
