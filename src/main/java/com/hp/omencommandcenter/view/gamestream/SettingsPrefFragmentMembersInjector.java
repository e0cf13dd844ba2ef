/*
 * Assigns the supplied ViewModelProvider.Factory directly to SettingsPrefFragment's
 * viewModelFactory field; a null argument is stored as null.
 */
package com.hp.omencommandcenter.view.gamestream;

import androidx.lifecycle.ViewModelProvider;

public final class SettingsPrefFragmentMembersInjector {
  public static void injectMembers(SettingsPrefFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
