/*
 * Defines the MQTT command topics aimed at one user's device; each has QoS 1 and builds a path
 * from user and device ids ending in a slash.
 */
package com.hp.omencommandcenter.domain.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos

enum class AppCommandTopic {
    APPS_LIST_REFRESH {
        override val qos = AWSIotMqttQos.QOS1
        override fun buildTopic(userId: String, deviceId: String?): String {
            return "ISEN/$userId/$deviceId/manualRefresh/"
        }
    },
    LAUNCH_GAME {
        override val qos = AWSIotMqttQos.QOS1
        override fun buildTopic(userId: String, deviceId: String?): String {
            return "ISEN/$userId/$deviceId/launchGame/"
        }
    },
    SET_LOCATION {
        override val qos = AWSIotMqttQos.QOS1
        override fun buildTopic(userId: String, deviceId: String?): String {
            return "ISEN/$userId/$deviceId/setLocation/"
        }
    };

    /**
     * A null deviceId is written into the path as the text null by the Kotlin string template.
     */
    abstract fun buildTopic(userId: String, deviceId: String?): String
    abstract val qos: AWSIotMqttQos
}
