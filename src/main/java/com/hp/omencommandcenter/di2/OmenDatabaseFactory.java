/*
 * Opens the app database through the database module, using the application from its provider. Its
 * product is the type that the two DAO factories here take a provider for.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.repository.OmenDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OmenDatabaseFactory implements Factory<OmenDatabase> {
  private final DatabaseModule module;

  private final Provider<OmenApplication> applicationProvider;

  public OmenDatabaseFactory(
      DatabaseModule module, Provider<OmenApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OmenDatabase get() {
    // The module is called again on each get, and this class holds no instance, so sharing a
    // single database is left to whoever calls get.
    return provideOmenDatabase(module, applicationProvider.get());
  }

  public static OmenDatabaseFactory create(
      DatabaseModule module, Provider<OmenApplication> applicationProvider) {
    return new OmenDatabaseFactory(module, applicationProvider);
  }

  public static OmenDatabase provideOmenDatabase(
      DatabaseModule instance, OmenApplication application) {
    return Preconditions.checkNotNull(instance.provideOmenDatabase(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
