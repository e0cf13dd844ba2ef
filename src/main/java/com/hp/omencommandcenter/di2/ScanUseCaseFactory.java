package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.domain.mqtt.Gateway;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DeviceMqttClient from AppModule.provideMqttService, using the application, the
 * OmenKeyStore, the Gateway and the DeviceSync.
 */
public final class ScanUseCaseFactory implements Factory<DeviceMqttClient> {
  private final AppModule module;

  private final Provider<OmenApplication> applicationProvider;

  private final Provider<OmenKeyStore> cryptoHelperProvider;

  private final Provider<Gateway> gatewayProvider;

  private final Provider<DeviceSync> backgroundServiceProvider;

  public ScanUseCaseFactory(
      AppModule module,
      Provider<OmenApplication> applicationProvider,
      Provider<OmenKeyStore> cryptoHelperProvider,
      Provider<Gateway> gatewayProvider,
      Provider<DeviceSync> backgroundServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cryptoHelperProvider = cryptoHelperProvider;
    this.gatewayProvider = gatewayProvider;
    this.backgroundServiceProvider = backgroundServiceProvider;
  }

  @Override
  public DeviceMqttClient get() {
    // Providers run in argument order: application, key store, gateway, then DeviceSync. All four
    // are asked again on every get.
    return provideScanUseCase(
        module,
        applicationProvider.get(),
        cryptoHelperProvider.get(),
        gatewayProvider.get(),
        backgroundServiceProvider.get());
  }

  public static ScanUseCaseFactory create(
      AppModule module,
      Provider<OmenApplication> applicationProvider,
      Provider<OmenKeyStore> cryptoHelperProvider,
      Provider<Gateway> gatewayProvider,
      Provider<DeviceSync> backgroundServiceProvider) {
    return new ScanUseCaseFactory(
        module,
        applicationProvider,
        cryptoHelperProvider,
        gatewayProvider,
        backgroundServiceProvider);
  }

  /**
   * The parameter order must match provideMqttService. Because all four types differ, a swapped
   * argument fails to compile rather than wiring the wrong object.
   */
  public static DeviceMqttClient provideScanUseCase(
      AppModule instance,
      OmenApplication application,
      OmenKeyStore cryptoHelper,
      Gateway gatewayUseCase,
      DeviceSync backgroundService) {
    // A null client throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance
        .provideMqttService(application, cryptoHelper, gatewayUseCase, backgroundService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
