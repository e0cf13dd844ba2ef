/*
 * Lists per-device MQTT topics: each entry pairs QoS 1 with a suffix and builds a path from user
 * id, device id and that suffix, ending in a slash. Unlike AppCommandTopic, the device id here is
 * a non-null String.
 */
package com.hp.omencommandcenter.domain.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos

/**
 * ISEN MQTT topics scoped to a user and one of their devices.
 */
enum class DeviceEventTopic {
    RECENT_APPS {
        override val qos = AWSIotMqttQos.QOS1
        override val topicSuffix = "recentApps"

        override fun buildTopic(userId: String, deviceId: String): String {
            return "ISEN/$userId/$deviceId/recentApps/"
        }
    },
    APPLIST_CHANGE {
        override val qos = AWSIotMqttQos.QOS1
        override val topicSuffix = "applistChange"

        override fun buildTopic(userId: String, deviceId: String): String {
            return "ISEN/$userId/$deviceId/applistChange/"
        }
    },
    ICONS_UPLOADED {
        override val qos = AWSIotMqttQos.QOS1
        override val topicSuffix = "iconsUploaded"

        override fun buildTopic(userId: String, deviceId: String): String {
            return "ISEN/$userId/$deviceId/iconsUploaded/"
        }
    },
    GET_LOCATION {
        override val qos = AWSIotMqttQos.QOS1
        override val topicSuffix = "getLocation"

        override fun buildTopic(userId: String, deviceId: String): String {
            return "ISEN/$userId/$deviceId/getLocation/"
        }
    };

    /**
     * Example: RECENT_APPS.buildTopic("u1", "d9") returns ISEN/u1/d9/recentApps/; the segment
     * repeats topicSuffix but is written out literally, so changing one does not change the other.
     */
    abstract fun buildTopic(userId: String, deviceId: String): String
    abstract val topicSuffix: String
    abstract val qos: AWSIotMqttQos
}
