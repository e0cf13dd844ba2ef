/*
 * Assigns the supplied ViewModelProvider.Factory directly to BrowseAppsDialogFragment's
 * viewModelFactory field; a null argument is stored as null.
 */
package com.hp.omencommandcenter.view.gamestream;

import androidx.lifecycle.ViewModelProvider;

public final class BrowseAppsDialogFragmentMembersInjector {
  public static void injectMembers(BrowseAppsDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
