/*
 * Wraps the module's DAO method as a factory: each get first takes the database from its provider,
 * then asks the module for that database's DAO and fails on null.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.repository.AppDao;
import com.hp.omencommandcenter.repository.OmenDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AppDao from DatabaseModule.provideAppDao, taken from the OmenDatabase that the
 * provider returns.
 */
public final class AppDaoFactory implements Factory<AppDao> {
  private final DatabaseModule module;

  private final Provider<OmenDatabase> databaseProvider;

  public AppDaoFactory(
      DatabaseModule module, Provider<OmenDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AppDao get() {
    return provideAppDao(module, databaseProvider.get());
  }

  public static AppDaoFactory create(
      DatabaseModule module, Provider<OmenDatabase> databaseProvider) {
    return new AppDaoFactory(module, databaseProvider);
  }

  public static AppDao provideAppDao(DatabaseModule instance, OmenDatabase database) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so callers of get never receive a null DAO.
    return Preconditions.checkNotNull(instance.provideAppDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
