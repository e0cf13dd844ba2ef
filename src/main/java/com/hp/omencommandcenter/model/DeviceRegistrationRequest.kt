/*
 * Carries the device identity and names sent when registering, plus a Firebase client id.
 */
package com.hp.omencommandcenter.model

import androidx.annotation.Keep

@Keep
data class DeviceRegistrationRequest(
        val hardwareId: String,
        val deviceName: String,
        val deviceType: String,
        val chassisType: String,
        val friendlyName: String,
        val firebaseClientId: String
)
