/*
 * Writes the supplied ViewModelProvider.Factory straight into LoginActivity's viewModelFactory
 * field, without checking it for null.
 */
package com.hp.omencommandcenter.view.login;

import androidx.lifecycle.ViewModelProvider;

public final class LoginActivityMembersInjector {
  public static void injectMembers(LoginActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
