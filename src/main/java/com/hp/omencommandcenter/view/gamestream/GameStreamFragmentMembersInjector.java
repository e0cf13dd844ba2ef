/*
 * Writes the supplied ViewModelProvider.Factory straight into GameStreamFragment's
 * viewModelFactory field, without checking it for null.
 */
package com.hp.omencommandcenter.view.gamestream;

import androidx.lifecycle.ViewModelProvider;

public final class GameStreamFragmentMembersInjector {
  public static void injectMembers(GameStreamFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
