package com.hp.omencommandcenter.network.interceptor

import i.a0
import i.i0
import m.a.a_2

class LoggingInterceptor : a0 {

    override fun a(chain: a0.a_2): i0 {
        val request = chain.j()

        // The timing covers only chain.d(), not the logging around it.
        val startTime = System.nanoTime()
        a_2.a("String request:\n %s\n With headers:\n %s", request, request.d())

        val requestBody = request.a()
        requestBody?.let { a_2.a("Request body: $it") }

        val response = chain.d(request)
        val endTime = System.nanoTime()
        // Nanoseconds to milliseconds by integer division, so 2,999,999 ns logs as 2.
        a_2.a("Received response for %s in %s milliseconds. %s", response.S()
                .i(), (endTime - startTime) / 1000000, response.o())

        // The body is logged only for successful responses. Failures log the code and message
        // instead.
        if (!response.p()) {
            a_2.b("Error making request with HTTP %s.  Message: %s", response.i(), response.t())
        } else {
            val responseBody = response.H(1000000L).y()
            a_2.a("Response Body: $responseBody")
        }
        return response
    }
}
