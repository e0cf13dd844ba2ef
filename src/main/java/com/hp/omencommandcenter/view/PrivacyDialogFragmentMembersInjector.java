/*
 * Writes the supplied ViewModelProvider.Factory straight into PrivacyDialogFragment's
 * viewModelFactory field, without checking it for null.
 */
package com.hp.omencommandcenter.view;

import androidx.lifecycle.ViewModelProvider;

public final class PrivacyDialogFragmentMembersInjector {
  public static void injectMembers(PrivacyDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
