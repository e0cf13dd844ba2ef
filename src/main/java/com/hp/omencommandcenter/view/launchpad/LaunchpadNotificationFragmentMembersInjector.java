/*
 * Assigns the supplied ViewModelProvider.Factory directly to LaunchpadNotificationFragment's
 * viewModelFactory field; a null argument is stored as null.
 */
package com.hp.omencommandcenter.view.launchpad;

import androidx.lifecycle.ViewModelProvider;

public final class LaunchpadNotificationFragmentMembersInjector {
  public static void injectMembers(LaunchpadNotificationFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
