/*
 * Writes the supplied ViewModelProvider.Factory straight into SettingsFragment's viewModelFactory
 * field, without checking it for null.
 */
package com.hp.omencommandcenter.view.gamestream;

import androidx.lifecycle.ViewModelProvider;

public final class SettingsFragmentMembersInjector {
  public static void injectMembers(SettingsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
