/*
 * Obtains SharedPreferences from the app module, passing the application drawn from its provider
 * on each get. The static provide method throws a NullPointerException with a fixed message if the
 * module returns null.
 */
package com.hp.omencommandcenter.di2;

import android.content.SharedPreferences;

import com.hp.omencommandcenter.OmenApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<OmenApplication> applicationProvider;

  public SharedPreferencesFactory(
      AppModule module, Provider<OmenApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static SharedPreferencesFactory create(
      AppModule module, Provider<OmenApplication> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }

  /**
   * Static, so it can be called directly with an application already in hand, skipping both the
   * provider and the factory object.
   */
  public static SharedPreferences provideSharedPreferences(
      AppModule instance, OmenApplication application) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
