/*
 * Provides StreamViewModel instances built from a GamePlayReporter, a PreferenceStore and a
 * DeviceMqttClient. get() asks each of the three stored providers once and passes the results to
 * newInstance, which calls the constructor. create and newInstance are static entry points for
 * building the factory from providers, or the view model from ready objects.
 */
package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.GamePlayReporter;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.repository.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StreamViewModelFactory implements Factory<StreamViewModel> {
    private final Provider<GamePlayReporter> streamGAProvider;
    private final Provider<PreferenceStore> sharedPrefsProvider;
    private final Provider<DeviceMqttClient> mqttServiceProvider;

    public StreamViewModelFactory(Provider<GamePlayReporter> streamGAProvider, Provider<PreferenceStore> sharedPrefsProvider, Provider<DeviceMqttClient> mqttServiceProvider) {
        this.streamGAProvider = streamGAProvider;
        this.sharedPrefsProvider = sharedPrefsProvider;
        this.mqttServiceProvider = mqttServiceProvider;
    }

    @Override
    public StreamViewModel get() {
        // Each call yields a new view model; whether the MQTT client behind it is shared depends
        // on how mqttServiceProvider is scoped.
        return newInstance(streamGAProvider.get(), sharedPrefsProvider.get(), mqttServiceProvider.get());
    }

    public static StreamViewModelFactory create(Provider<GamePlayReporter> streamGAProvider, Provider<PreferenceStore> sharedPrefsProvider, Provider<DeviceMqttClient> mqttServiceProvider) {
        return new StreamViewModelFactory(streamGAProvider, sharedPrefsProvider, mqttServiceProvider);
    }

    public static StreamViewModel newInstance(GamePlayReporter streamGA, PreferenceStore sharedPrefs, DeviceMqttClient mqttService) {
        return new StreamViewModel(streamGA, sharedPrefs, mqttService);
    }
}
