/*
 * Writes the supplied ViewModelProvider.Factory straight into DiagnosticsFragment's
 * viewModelFactory field, without checking it for null.
 */
package com.hp.omencommandcenter.view.gamestream;

import androidx.lifecycle.ViewModelProvider;

public final class DiagnosticsFragmentMembersInjector {
  public static void injectMembers(DiagnosticsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
