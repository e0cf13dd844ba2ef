package com.hp.omencommandcenter.network.interceptor

import com.hp.omencommandcenter.api.AuthSubject
import com.hp.omencommandcenter.util.security.OmenKeyStore
import i.a0
import i.i0
import m.a.a_2

class AuthInterceptor(private val keyStore: OmenKeyStore, private val authSubject: AuthSubject) : a0 {

    /**
     * Adds the stored token and device id as headers to every request.
     */
    override fun a(chain: a0.a_2): i0 {
        val token = keyStore["TOKEN"]
        val deviceId = keyStore["DEVICE_ID"]
        val original = chain.j()

        val requestBuilder = original.g()
                .a("Authorization", "Bearer $token")
                .a("DeviceId", deviceId)

        val response = chain.d(requestBuilder.b())

        // A 401 or 403 emits the logout event, but the response is still returned unchanged.
        if (response.i() == 403 || response.i() == 401) {
            a_2.b("Device has been logged out...")
            authSubject.subject.e("AUTH_LOGOUT")
        }

        return response
    }
}
