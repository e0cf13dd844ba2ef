/*
 * Writes the supplied ViewModelProvider.Factory straight into LoginErrorsFragment's
 * viewModelFactory field, without checking it for null.
 */
package com.hp.omencommandcenter.view.login;

import androidx.lifecycle.ViewModelProvider;

public final class LoginErrorsFragmentMembersInjector {
  public static void injectMembers(LoginErrorsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
