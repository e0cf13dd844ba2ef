/*
 * Adds the stored bearer token and device id as headers to every request. When the server answers
 * 401 or 403, it emits "AUTH_LOGOUT" on the shared AuthSubject.
 */
package com.hp.omencommandcenter.network.interceptor

import com.hp.omencommandcenter.api.AuthSubject
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class AuthInterceptor(private val keyStore: OmenKeyStore, private val authSubject: AuthSubject) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Both values are read from the key store on each request, so a replaced token applies
        // from the next call.
        val token = keyStore["TOKEN"]
        val deviceId = keyStore["DEVICE_ID"]
        val original = chain.request()

        val requestBuilder = original.newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .addHeader("DeviceId", deviceId)

        val response = chain.proceed(requestBuilder.build())

        if (response.code() == 403 || response.code() == 401) {
            Timber.e("Device has been logged out...")
            // The response is still returned unchanged, and since the subject is a PublishSubject,
            // only listeners already subscribed receive this emission.
            authSubject.subject.onNext("AUTH_LOGOUT")
        }

        return response
    }
}
