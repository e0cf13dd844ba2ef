/*
 * Builds Retrofit clients for the backend, each using RxJava2 call adapters and Gson conversion,
 * with the LoggingInterceptor on every OkHttp client. DeviceApi alone adds AuthInterceptor, built
 * from the key store and an AuthSubject, along with a single-request dispatcher. SessionApi uses
 * the same base URL without that interceptor, and GeoPolicyApi goes to the policy host.
 */
package com.hp.omencommandcenter.di2

import com.hp.omencommandcenter.api.AuthSubject
import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.api.GeoPolicyApi
import com.hp.omencommandcenter.api.SessionApi
import com.hp.omencommandcenter.network.interceptor.AuthInterceptor
import com.hp.omencommandcenter.network.interceptor.LoggingInterceptor
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import dagger.Module
import dagger.Provides
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Module
class NetworkModule {
    /**
     * Both values are read once, when the companion object is initialized, so setting the
     * properties later has no effect.
     */
    companion object {
        /** The backend's base URLs, which a run can point elsewhere with these system properties. */
        val SERVICE_URL: String = System.getProperty("service.url", "https://service.example/")
        val POLICY_URL: String = System.getProperty("policy.url", "https://policy.example")
    }

    @Provides
    fun provideAuthInterceptor(omenKeyStore: OmenKeyStore, authSubject: AuthSubject): AuthInterceptor {
        return AuthInterceptor(omenKeyStore, authSubject)
    }

    @Provides
    fun provideAuthSubject(): AuthSubject {
        return AuthSubject()
    }

    @Provides
    fun provideGeoService(loggingInterceptor: LoggingInterceptor): GeoPolicyApi{
        val client = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .build()
        // This client keeps OkHttp's default 10-second connect and read timeouts.
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(POLICY_URL)
            .client(client)
            .build()
            .create(GeoPolicyApi::class.java)
    }

    @Provides
    fun provideIsenService(authInterceptor: AuthInterceptor, loggingInterceptor: LoggingInterceptor): DeviceApi{
        // Only one request at a time
        val dispatcher = Dispatcher()
        // The limit covers enqueue() calls, which wait in the dispatcher's queue until the running
        // call finishes.
        dispatcher.maxRequests = 1

        // Interceptors run in the order added, so LoggingInterceptor sees the request after
        // AuthInterceptor has handled it.
        val client = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .build()

        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(SERVICE_URL)
            .client(client)
            .build()
            .create(DeviceApi::class.java)
    }

    @Provides
    fun provideLoggingInterceptor(): LoggingInterceptor {
        return LoggingInterceptor()
    }

    @Provides
    fun provideSessionService(loggingInterceptor: LoggingInterceptor): SessionApi {
        // Same timeouts as DeviceApi, but no AuthInterceptor and its own default dispatcher, so
        // session calls are not limited to one at a time.
        val client = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(SERVICE_URL)
            .client(client)
            .build()
            .create(SessionApi::class.java)
    }
}
