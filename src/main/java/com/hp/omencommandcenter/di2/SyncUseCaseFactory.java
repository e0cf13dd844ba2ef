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
 * Supplies DeviceLocationHandler from AppModule.provideDeviceRepository. It combines the device API,
 * the key store, the MQTT client, the location provider and the login service.
 */
public final class SyncUseCaseFactory implements Factory<DeviceLocationHandler> {
  private final AppModule module;

  private final Provider<DeviceApi> controllerProvider;

  private final Provider<OmenKeyStore> cryptoHelperProvider;

  private final Provider<DeviceMqttClient> scanUseCaseProvider;

  private final Provider<LocationProvider> eventListenerProvider;

  private final Provider<LoginService> stateStoreProvider;

  public SyncUseCaseFactory(
      AppModule module,
      Provider<DeviceApi> controllerProvider,
      Provider<OmenKeyStore> cryptoHelperProvider,
      Provider<DeviceMqttClient> scanUseCaseProvider,
      Provider<LocationProvider> eventListenerProvider,
      Provider<LoginService> stateStoreProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
    this.cryptoHelperProvider = cryptoHelperProvider;
    this.scanUseCaseProvider = scanUseCaseProvider;
    this.eventListenerProvider = eventListenerProvider;
    this.stateStoreProvider = stateStoreProvider;
  }

  @Override
  public DeviceLocationHandler get() {
    // All five providers are called in argument order on every get. An exception from an earlier
    // one stops the later ones from being asked.
    return provideSyncUseCase(
        module,
        controllerProvider.get(),
        cryptoHelperProvider.get(),
        scanUseCaseProvider.get(),
        eventListenerProvider.get(),
        stateStoreProvider.get());
  }

  public static SyncUseCaseFactory create(
      AppModule module,
      Provider<DeviceApi> controllerProvider,
      Provider<OmenKeyStore> cryptoHelperProvider,
      Provider<DeviceMqttClient> scanUseCaseProvider,
      Provider<LocationProvider> eventListenerProvider,
      Provider<LoginService> stateStoreProvider) {
    return new SyncUseCaseFactory(
        module,
        controllerProvider,
        cryptoHelperProvider,
        scanUseCaseProvider,
        eventListenerProvider,
        stateStoreProvider);
  }

  /**
   * The static form lets callers pass ready instances. The five argument types differ, so
   * misordering them does not compile.
   */
  public static DeviceLocationHandler provideSyncUseCase(
      AppModule instance,
      DeviceApi controller,
      OmenKeyStore cryptoHelper,
      DeviceMqttClient scanUseCase,
      LocationProvider eventListener,
      LoginService stateStore) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeviceRepository(controller, cryptoHelper,
        scanUseCase, eventListener, stateStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
