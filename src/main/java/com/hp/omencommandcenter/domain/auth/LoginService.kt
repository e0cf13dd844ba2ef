package com.hp.omencommandcenter.domain.auth

import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.api.GeoPolicyApi
import com.hp.omencommandcenter.api.SessionApi
import com.hp.omencommandcenter.di2.NetworkModule
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient
import com.hp.omencommandcenter.model.CurrentCountry
import com.hp.omencommandcenter.model.DeviceRegistrationRequest
import com.hp.omencommandcenter.model.EmbargoCheck
import com.hp.omencommandcenter.repository.OmenDatabase
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Signs the user in with the code of the sign-in page's redirect, registers this phone and keeps
 * what the session needs in the key store. It holds no state of its own: all of it lives in the
 * key store, the MQTT key store and the database.
 */
class LoginService(private val sessionApi: SessionApi,
                   private val activityManager: ActivityLifecycleCallbacks,
                   private val deviceApi: DeviceApi,
                   private val geoPolicyApi: GeoPolicyApi,
                   private val keyStore: OmenKeyStore,
                   private val mqttService: DeviceMqttClient,
                   private val context: OmenApplication,
                   private val credentials: Credentials,
                   private val database: OmenDatabase) {

    companion object {
        const val DEVICE_TYPE = "phone"
    }

    val username: String
        get() = keyStore["EMAIL"]

    fun getLoginUrl(gaming: Boolean): String {
        return Uri.parse(NetworkModule.SERVICE_URL).buildUpon()
                .appendEncodedPath("users/auth/sso/login")
                .appendQueryParameter("client_id", credentials.clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", credentials.redirectUri)
                .appendQueryParameter("gaming", gaming.toString())
                .build().toString()
    }

    /**
     * Exchanges the redirect's code for a session token, then keeps the token and the user's id
     * and e-mail.
     */
    fun signIn(url: String): Completable = Completable.defer {
        val code = Uri.parse(url).getQueryParameter("code")
                ?: return@defer Completable.error(IllegalArgumentException("No code in $url"))
        keyStore.clear()
        sessionApi.getToken(credentials.clientAuthorization, "authorization_code", code,
                credentials.redirectUri, credentials.clientId)
                .flatMap { token ->
                    keyStore.put("TOKEN", token.sessionToken)
                    sessionApi.fetchUserInfo("Bearer ${token.sessionToken}")
                }
                .doOnSuccess { user ->
                    keyStore.put("ID", user.user_id)
                    keyStore.put("EMAIL", user.email)
                }
                .ignoreElement()
    }

    /**
     * Registers this phone, keeps its device id and the MQTT client certificate.
     */
    fun finishSignIn(): Completable = Completable.defer {
        val hardwareId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        deviceApi.registerDevice(DeviceRegistrationRequest(hardwareId, Build.MODEL, DEVICE_TYPE, DEVICE_TYPE,
                "${Build.MANUFACTURER} ${Build.MODEL}", ""))
                .doOnSuccess { response ->
                    keyStore.put("DEVICE_ID", response.deviceId)
                    mqttService.storeCertificate(response.certificatePEM, response.privateKey)
                }
                .ignoreElement()
    }

    fun getCurrentCountry(): Single<CurrentCountry> = geoPolicyApi.fetchCurrentCountry(credentials.clientAuthorization)

    fun getEmbargoCheck(): Single<EmbargoCheck> = geoPolicyApi.fetchEmbargoCheck(credentials.clientAuthorization)

    /**
     * Ends the session on this phone: a running stream, the MQTT connection and its certificate,
     * the stored ids and the cached hosts and apps. Safe to call more than once.
     */
    fun logout() {
        Timber.d("Logging out")
        activityManager.getActivity()?.finish()
        mqttService.disconnect()
        mqttService.removeCredentials()
        keyStore.clear()
        Completable.fromAction { database.clearAllTables() }
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
    }

    fun signOut() = logout()
}
