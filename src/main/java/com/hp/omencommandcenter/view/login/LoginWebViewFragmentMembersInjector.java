/*
 * Writes the supplied ViewModelProvider.Factory straight into LoginWebViewFragment's
 * viewModelFactory field, without checking it for null.
 */
package com.hp.omencommandcenter.view.login;

import androidx.lifecycle.ViewModelProvider;

public final class LoginWebViewFragmentMembersInjector {
  public static void injectMembers(LoginWebViewFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
