package com.hp.omencommandcenter.domain.network;

import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosticsSessionFactory implements Factory<DiagnosticsSession> {
  private final Provider<IpUtils> ipUtilsProvider;

  private final Provider<DeviceMqttClient> mqttServiceProvider;

  private final Provider<DeviceSync> deviceServiceProvider;

  private final Provider<OmenKeyStore> omenKeyStoreProvider;

  private final Provider<UdpTestSession> udpSessionProvider;

  private final Provider<DiagnosticsConfig> configProvider;

  public DiagnosticsSessionFactory(Provider<IpUtils> ipUtilsProvider, Provider<DeviceMqttClient> mqttServiceProvider, Provider<DeviceSync> deviceServiceProvider, Provider<OmenKeyStore> omenKeyStoreProvider, Provider<UdpTestSession> udpSessionProvider, Provider<DiagnosticsConfig> configProvider) {
    this.ipUtilsProvider = ipUtilsProvider;
    this.mqttServiceProvider = mqttServiceProvider;
    this.deviceServiceProvider = deviceServiceProvider;
    this.omenKeyStoreProvider = omenKeyStoreProvider;
    this.udpSessionProvider = udpSessionProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DiagnosticsSession get() {
    return new DiagnosticsSession(ipUtilsProvider.get(), mqttServiceProvider.get(), deviceServiceProvider.get(), omenKeyStoreProvider.get(), udpSessionProvider.get(), configProvider.get());
  }

  public static DiagnosticsSessionFactory create(Provider<IpUtils> ipUtilsProvider, Provider<DeviceMqttClient> mqttServiceProvider, Provider<DeviceSync> deviceServiceProvider, Provider<OmenKeyStore> omenKeyStoreProvider, Provider<UdpTestSession> udpSessionProvider, Provider<DiagnosticsConfig> configProvider) {
    return new DiagnosticsSessionFactory(ipUtilsProvider, mqttServiceProvider, deviceServiceProvider, omenKeyStoreProvider, udpSessionProvider, configProvider);
  }
}
