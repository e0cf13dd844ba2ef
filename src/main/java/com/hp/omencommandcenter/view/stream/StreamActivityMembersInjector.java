/*
 * Writes the supplied ViewModelProvider.Factory straight into StreamActivity's viewModelFactory
 * field, without checking it for null.
 */
package com.hp.omencommandcenter.view.stream;

import androidx.lifecycle.ViewModelProvider;

public final class StreamActivityMembersInjector {
  public static void injectMembers(StreamActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
