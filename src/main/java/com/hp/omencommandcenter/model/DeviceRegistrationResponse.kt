/*
 * Holds the registration result: assigned device id, thing name, certificate and private key.
 */
package com.hp.omencommandcenter.model

import androidx.annotation.Keep

@Keep
data class DeviceRegistrationResponse(
        val deviceId: String,
        val certificatePEM: String,
        val thingName: String,
        val privateKey: String
)
