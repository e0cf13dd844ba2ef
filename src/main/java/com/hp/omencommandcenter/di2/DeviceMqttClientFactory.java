/*
 * Builds the device MQTT client through the app module's provideMqttService from four injected
 * inputs: the application, the key store wrapper, the gateway and the device sync object. The
 * factory stores only providers, so every get resolves all four afresh and hands them, with the
 * module, to the static provide method, which refuses a null client. Nothing is cached here.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.domain.mqtt.Gateway;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceMqttClientFactory implements Factory<DeviceMqttClient> {
  private final AppModule module;

  private final Provider<OmenApplication> applicationProvider;

  private final Provider<OmenKeyStore> omenKeyStoreProvider;

  private final Provider<Gateway> gatewayProvider;

  private final Provider<DeviceSync> deviceSyncProvider;

  public DeviceMqttClientFactory(
      AppModule module,
      Provider<OmenApplication> applicationProvider,
      Provider<OmenKeyStore> omenKeyStoreProvider,
      Provider<Gateway> gatewayProvider,
      Provider<DeviceSync> deviceSyncProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.omenKeyStoreProvider = omenKeyStoreProvider;
    this.gatewayProvider = gatewayProvider;
    this.deviceSyncProvider = deviceSyncProvider;
  }

  @Override
  public DeviceMqttClient get() {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // application, key store, gateway, device sync; if one throws, the later ones are never
    // called.
    return provideMqttService(
        module,
        applicationProvider.get(),
        omenKeyStoreProvider.get(),
        gatewayProvider.get(),
        deviceSyncProvider.get());
  }

  public static DeviceMqttClientFactory create(
      AppModule module,
      Provider<OmenApplication> applicationProvider,
      Provider<OmenKeyStore> omenKeyStoreProvider,
      Provider<Gateway> gatewayProvider,
      Provider<DeviceSync> deviceSyncProvider) {
    return new DeviceMqttClientFactory(
        module,
        applicationProvider,
        omenKeyStoreProvider,
        gatewayProvider,
        deviceSyncProvider);
  }

  /**
   * Named after the module method it calls rather than the type it returns, it can be called
   * directly with ready instances to skip the providers.
   */
  public static DeviceMqttClient provideMqttService(
      AppModule instance,
      OmenApplication application,
      OmenKeyStore omenKeyStore,
      Gateway gateway,
      DeviceSync deviceSync) {
    return Preconditions.checkNotNull(instance
        .provideMqttService(application, omenKeyStore, gateway, deviceSync),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
