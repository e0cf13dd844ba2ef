package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.domain.DeviceLocationHandler;
import com.hp.omencommandcenter.domain.LocationProvider;
import com.hp.omencommandcenter.domain.auth.LoginService;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DeviceLocationHandler from AppModule.provideDeviceLocationHandler. It combines the device API,
 * the key store, the MQTT client, the location provider and the login service.
 */
public final class DeviceLocationHandlerFactory implements Factory<DeviceLocationHandler> {
  private final AppModule module;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<OmenKeyStore> omenKeyStoreProvider;

  private final Provider<DeviceMqttClient> deviceMqttClientProvider;

  private final Provider<LocationProvider> locationProviderProvider;

  private final Provider<LoginService> loginServiceProvider;

  public DeviceLocationHandlerFactory(
      AppModule module,
      Provider<DeviceApi> deviceApiProvider,
      Provider<OmenKeyStore> omenKeyStoreProvider,
      Provider<DeviceMqttClient> deviceMqttClientProvider,
      Provider<LocationProvider> locationProviderProvider,
      Provider<LoginService> loginServiceProvider) {
    this.module = module;
    this.deviceApiProvider = deviceApiProvider;
    this.omenKeyStoreProvider = omenKeyStoreProvider;
    this.deviceMqttClientProvider = deviceMqttClientProvider;
    this.locationProviderProvider = locationProviderProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public DeviceLocationHandler get() {
    // All five providers are called in argument order on every get. An exception from an earlier
    // one stops the later ones from being asked.
    return provideDeviceLocationHandler(
        module,
        deviceApiProvider.get(),
        omenKeyStoreProvider.get(),
        deviceMqttClientProvider.get(),
        locationProviderProvider.get(),
        loginServiceProvider.get());
  }

  public static DeviceLocationHandlerFactory create(
      AppModule module,
      Provider<DeviceApi> deviceApiProvider,
      Provider<OmenKeyStore> omenKeyStoreProvider,
      Provider<DeviceMqttClient> deviceMqttClientProvider,
      Provider<LocationProvider> locationProviderProvider,
      Provider<LoginService> loginServiceProvider) {
    return new DeviceLocationHandlerFactory(
        module,
        deviceApiProvider,
        omenKeyStoreProvider,
        deviceMqttClientProvider,
        locationProviderProvider,
        loginServiceProvider);
  }

  /**
   * The static form lets callers pass ready instances. The five argument types differ, so
   * misordering them does not compile.
   */
  public static DeviceLocationHandler provideDeviceLocationHandler(
      AppModule instance,
      DeviceApi deviceApi,
      OmenKeyStore omenKeyStore,
      DeviceMqttClient deviceMqttClient,
      LocationProvider locationProvider,
      LoginService loginService) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeviceLocationHandler(deviceApi, omenKeyStore,
        deviceMqttClient, locationProvider, loginService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
