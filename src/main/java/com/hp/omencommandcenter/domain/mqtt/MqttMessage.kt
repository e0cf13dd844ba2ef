package com.hp.omencommandcenter.domain.mqtt

import org.json.JSONObject

/**
 * A message received on topic. An account event about a device carries that device's id in its
 * payload, as JSON {"deviceId": "..."} or as the bare id.
 */
data class MqttMessage(val topic: String, val payload: String) {
    val deviceId: String
        get() = try {
            JSONObject(payload).getString("deviceId")
        } catch (e: Exception) {
            payload.trim()
        }
}
