/*
 * Produces the device DAO from whatever database the provider returns, by way of the database
 * module. It follows the same steps as AppDaoFactory and differs only in the module method it
 * calls.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.repository.DeviceDao;
import com.hp.omencommandcenter.repository.OmenDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceDaoFactory implements Factory<DeviceDao> {
  private final DatabaseModule module;

  private final Provider<OmenDatabase> databaseProvider;

  public DeviceDaoFactory(
      DatabaseModule module, Provider<OmenDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeviceDao get() {
    return provideDeviceDao(module, databaseProvider.get());
  }

  public static DeviceDaoFactory create(
      DatabaseModule module, Provider<OmenDatabase> databaseProvider) {
    return new DeviceDaoFactory(module, databaseProvider);
  }

  public static DeviceDao provideDeviceDao(
      DatabaseModule instance, OmenDatabase database) {
    // A null from provideDeviceDao becomes a NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.provideDeviceDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
