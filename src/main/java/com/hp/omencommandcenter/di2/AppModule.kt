/*
 * Supplies app-wide objects to the Dagger graph: system services, Bluetooth and location access,
 * analytics, a key store chosen by Android version, and the device messaging client. Several
 * providers take objects from other modules, such as the PreferenceStore and Gateway built in
 * DatabaseModule and the DeviceApi built in NetworkModule. DeviceLocationHandler sits on top of
 * these and is assembled from the DeviceApi, the key store, the messaging client, a location
 * provider and a login service. No method carries a scope, so Dagger runs the provider method
 * again for each injection.
 */
package com.hp.omencommandcenter.di2

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import androidx.preference.PreferenceManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.analytics.AnalyticsTracker
import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.domain.DeviceLocationHandler
import com.hp.omencommandcenter.domain.DeviceSync
import com.hp.omencommandcenter.domain.LocationProvider
import com.hp.omencommandcenter.domain.auth.LoginService
import com.hp.omencommandcenter.domain.config.ConfigClient
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks
import com.hp.omencommandcenter.util.crypto.LegacyKeyStore
import com.hp.omencommandcenter.util.crypto.MarshmallowKeyStore
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import dagger.Module
import dagger.Provides
import java.security.KeyStore

@Module
class AppModule {

    @Provides
    fun provideActivityLifecycleCallbacks(): ActivityLifecycleCallbacks {
        return ActivityLifecycleCallbacks()
    }

    @Provides
    fun provideAnalyticsTracker(context: OmenApplication): AnalyticsTracker {
        return AnalyticsTracker(context)
    }

    /**
     * API 23 (M) and later get MarshmallowKeyStore; older devices get LegacyKeyStore, which also
     * takes the application context.
     */
    @Provides
    fun provideOmenKeyStore(sharedPrefs: PreferenceStore, keyStore: KeyStore, context: OmenApplication): OmenKeyStore =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MarshmallowKeyStore(sharedPrefs, keyStore)
        } else {
            LegacyKeyStore(sharedPrefs, keyStore, context)
        }


    /**
     * getDefaultAdapter returns null on devices without Bluetooth, so injection points must accept
     * a nullable adapter.
     */
    @Provides
    fun provideBluetoothAdapter(): BluetoothAdapter? {
        return BluetoothAdapter.getDefaultAdapter()
    }

    @Provides
    fun provideConfigClient(): ConfigClient {
        return ConfigClient()
    }

    @Provides
    fun provideConnectivityManager(context: OmenApplication): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * getInstance only creates the KeyStore object; it must be loaded before its entries can be
     * read.
     */
    @Provides
    fun provideAndroidKeyStore(): KeyStore {
        return KeyStore.getInstance("AndroidKeyStore")
    }

    @Provides
    fun provideFusedLocationClient(context: OmenApplication): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * The Gateway argument is the one DatabaseModule builds from the app's external files
     * directory.
     */
    @Provides
    fun provideMqttService(omenApplication: OmenApplication, omenKeyStore: OmenKeyStore,
                           mqttKeyStore: com.hp.omencommandcenter.domain.mqtt.Gateway, deviceService: DeviceSync): DeviceMqttClient{
        return DeviceMqttClient(omenApplication, omenKeyStore, mqttKeyStore, deviceService)
    }

    @Provides
    fun provideDeviceLocationHandler(isenService: DeviceApi, keyStore: OmenKeyStore,
                                mqttService: DeviceMqttClient, locationService: LocationProvider,
                                loginService: LoginService): DeviceLocationHandler {
        return DeviceLocationHandler(isenService, keyStore, mqttService, locationService, loginService)
    }

    /**
     * Returns the application's default preferences file, the same one any other code gets through
     * PreferenceManager defaults.
     */
    @Provides
    fun provideSharedPreferences(context: OmenApplication): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }


}
