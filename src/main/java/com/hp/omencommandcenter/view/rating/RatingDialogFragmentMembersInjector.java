/*
 * Writes the supplied ViewModelProvider.Factory straight into RatingDialogFragment's
 * viewModelFactory field, without checking it for null.
 */
package com.hp.omencommandcenter.view.rating;

import androidx.lifecycle.ViewModelProvider;

public final class RatingDialogFragmentMembersInjector {
  public static void injectMembers(RatingDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
