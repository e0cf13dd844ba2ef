/*
 * Logs each HTTP request with its headers and body. It then logs the response URL, elapsed time
 * and headers, followed by either the error status or the response body.
 */
package com.hp.omencommandcenter.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The timing covers only chain.proceed(), not the logging around it.
        val startTime = System.nanoTime()
        Timber.d("String request:\n %s\n With headers:\n %s", request, request.headers())

        val requestBody = request.body()
        requestBody?.let { Timber.d("Request body: $it") }

        val response = chain.proceed(request)
        // The start time is taken before the request is logged, so the figure includes that
        // logging. Integer division turns nanoseconds into whole milliseconds, so 2,750,000 ns is
        // logged as 2.
        val endTime = System.nanoTime()
        Timber.d("Received response for %s in %s milliseconds. %s", response.request()
                .url(), (endTime - startTime) / 1000000, response.headers())

        if (!response.isSuccessful) {
            Timber.e("Error making request with HTTP %s.  Message: %s", response.code(), response.message())
        } else {
            // peekBody copies up to 1,000,000 bytes without consuming the body, so the caller can
            // still read the full response.
            val responseBody = response.peekBody(1000000L).string()
            Timber.d("Response Body: $responseBody")
        }
        return response
    }
}
