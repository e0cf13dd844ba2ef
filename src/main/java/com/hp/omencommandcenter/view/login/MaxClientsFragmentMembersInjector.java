/*
 * Writes the supplied ViewModelProvider.Factory straight into MaxClientsFragment's
 * viewModelFactory field, without checking it for null.
 */
package com.hp.omencommandcenter.view.login;

import androidx.lifecycle.ViewModelProvider;

public final class MaxClientsFragmentMembersInjector {
  public static void injectMembers(MaxClientsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
