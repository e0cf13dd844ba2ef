/*
 * Supplies the Gateway by handing the application to the database module's provideMqttKeyStore;
 * get fetches the application each time, and the static method rejects a null return.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.domain.mqtt.Gateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GatewayFactory implements Factory<Gateway> {
  private final DatabaseModule module;

  private final Provider<OmenApplication> applicationProvider;

  public GatewayFactory(
      DatabaseModule module, Provider<OmenApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Gateway get() {
    return provideGateway(module, applicationProvider.get());
  }

  public static GatewayFactory create(
      DatabaseModule module, Provider<OmenApplication> applicationProvider) {
    return new GatewayFactory(module, applicationProvider);
  }

  public static Gateway provideGateway(DatabaseModule instance, OmenApplication application) {
    // The module method called here is provideMqttKeyStore, so its return type must be assignable
    // to Gateway for this to compile, and that object becomes the gateway binding.
    return Preconditions.checkNotNull(instance.provideMqttKeyStore(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
