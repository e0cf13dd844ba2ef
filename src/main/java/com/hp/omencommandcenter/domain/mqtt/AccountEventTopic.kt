/*
 * Defines the account-wide MQTT topics, each with QoS 1 and a suffix, whose buildTopic inserts the
 * user id into a fixed path.
 */
package com.hp.omencommandcenter.domain.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos

enum class AccountEventTopic {
    NEW_DEVICE_ADDED {
        override val qos = AWSIotMqttQos.QOS1
        override val topicSuffix = "newdeviceadded"
        override fun buildTopic(userId: String): String {
            return "ISEN/$userId/all/newdeviceadded"
        }
    },
    DEVICE_REMOVED {
        override val qos = AWSIotMqttQos.QOS1
        override val topicSuffix = "deviceremoved"
        override fun buildTopic(userId: String): String {
            return "ISEN/$userId/all/deviceremoved"
        }
    },
    PASSWORD_CHANGED {
        override val qos = AWSIotMqttQos.QOS1
        override val topicSuffix = "passwordChange"
        override fun buildTopic(userId: String): String {
            // Unlike the other entries, this path uses the sessionMgr segment instead of all, and
            // the suffix keeps its mixed case.
            return "ISEN/$userId/sessionMgr/passwordChange"
        }
    };

    abstract fun buildTopic(userId: String): String
    abstract val topicSuffix: String
    abstract val qos: AWSIotMqttQos
}
