/*
 * Sets the given ViewModelProvider.Factory directly into the MainActivity viewModelFactory field,
 * with no null check.
 */
package com.hp.omencommandcenter.view;

import androidx.lifecycle.ViewModelProvider;

public final class MainActivityMembersInjector {
  public static void injectMembers(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
