package com.hp.omencommandcenter.domain.login;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.api.GeoPolicyApi;
import com.hp.omencommandcenter.api.SessionApi;
import com.hp.omencommandcenter.domain.auth.Credentials;
import com.hp.omencommandcenter.domain.auth.LoginService;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.repository.OmenDatabase;
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoginServiceFactory implements Factory<LoginService> {
  private final Provider<SessionApi> sessionApiProvider;

  private final Provider<ActivityLifecycleCallbacks> activityManagerProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<GeoPolicyApi> geoPolicyApiProvider;

  private final Provider<OmenKeyStore> keyStoreProvider;

  private final Provider<DeviceMqttClient> mqttServiceProvider;

  private final Provider<OmenApplication> contextProvider;

  private final Provider<Credentials> credentialsProvider;

  private final Provider<OmenDatabase> databaseProvider;

  public LoginServiceFactory(Provider<SessionApi> sessionApiProvider, Provider<ActivityLifecycleCallbacks> activityManagerProvider, Provider<DeviceApi> deviceApiProvider, Provider<GeoPolicyApi> geoPolicyApiProvider, Provider<OmenKeyStore> keyStoreProvider, Provider<DeviceMqttClient> mqttServiceProvider, Provider<OmenApplication> contextProvider, Provider<Credentials> credentialsProvider, Provider<OmenDatabase> databaseProvider) {
    this.sessionApiProvider = sessionApiProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.geoPolicyApiProvider = geoPolicyApiProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.mqttServiceProvider = mqttServiceProvider;
    this.contextProvider = contextProvider;
    this.credentialsProvider = credentialsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LoginService get() {
    return new LoginService(sessionApiProvider.get(), activityManagerProvider.get(), deviceApiProvider.get(), geoPolicyApiProvider.get(), keyStoreProvider.get(), mqttServiceProvider.get(), contextProvider.get(), credentialsProvider.get(), databaseProvider.get());
  }

  public static LoginServiceFactory create(Provider<SessionApi> sessionApiProvider, Provider<ActivityLifecycleCallbacks> activityManagerProvider, Provider<DeviceApi> deviceApiProvider, Provider<GeoPolicyApi> geoPolicyApiProvider, Provider<OmenKeyStore> keyStoreProvider, Provider<DeviceMqttClient> mqttServiceProvider, Provider<OmenApplication> contextProvider, Provider<Credentials> credentialsProvider, Provider<OmenDatabase> databaseProvider) {
    return new LoginServiceFactory(sessionApiProvider, activityManagerProvider, deviceApiProvider, geoPolicyApiProvider, keyStoreProvider, mqttServiceProvider, contextProvider, credentialsProvider, databaseProvider);
  }
}
