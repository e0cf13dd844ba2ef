/*
 * Writes the supplied ViewModelProvider.Factory straight into NoHostsFragment's viewModelFactory
 * field, without checking it for null.
 */
package com.hp.omencommandcenter.view;

import androidx.lifecycle.ViewModelProvider;

public final class NoHostsFragmentMembersInjector {
  public static void injectMembers(NoHostsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
