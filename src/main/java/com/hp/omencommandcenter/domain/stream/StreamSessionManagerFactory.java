package com.hp.omencommandcenter.domain.stream;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.domain.DeviceSync;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamSessionManagerFactory implements Factory<StreamSessionManager> {
  private final Provider<DeviceSync> deviceServiceProvider;

  private final Provider<DeviceApi> isenServiceProvider;

  private final Provider<SharedPreferences> settingsPrefProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public StreamSessionManagerFactory(Provider<DeviceSync> deviceServiceProvider, Provider<DeviceApi> isenServiceProvider, Provider<SharedPreferences> settingsPrefProvider, Provider<ConnectivityManager> connectivityManagerProvider) {
    this.deviceServiceProvider = deviceServiceProvider;
    this.isenServiceProvider = isenServiceProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public StreamSessionManager get() {
    return new StreamSessionManager(deviceServiceProvider.get(), isenServiceProvider.get(), settingsPrefProvider.get(), connectivityManagerProvider.get());
  }

  public static StreamSessionManagerFactory create(Provider<DeviceSync> deviceServiceProvider, Provider<DeviceApi> isenServiceProvider, Provider<SharedPreferences> settingsPrefProvider, Provider<ConnectivityManager> connectivityManagerProvider) {
    return new StreamSessionManagerFactory(deviceServiceProvider, isenServiceProvider, settingsPrefProvider, connectivityManagerProvider);
  }
}
