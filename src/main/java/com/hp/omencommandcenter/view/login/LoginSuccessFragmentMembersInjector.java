/*
 * Writes the supplied ViewModelProvider.Factory straight into LoginSuccessFragment's
 * viewModelFactory field, without checking it for null.
 */
package com.hp.omencommandcenter.view.login;

import androidx.lifecycle.ViewModelProvider;

public final class LoginSuccessFragmentMembersInjector {
  public static void injectMembers(LoginSuccessFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
