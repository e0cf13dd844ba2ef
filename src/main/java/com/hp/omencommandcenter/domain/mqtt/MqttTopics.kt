/*
 * Builds the AWS IoT device-shadow topic names from a device id and gives each its QoS.
 * ShadowTopic names the request topics that DeviceMqttClient publishes to. ShadowDocumentTopic
 * names the response topics it subscribes to. parseThingName recovers the device id from a
 * received topic.
 */
package com.hp.omencommandcenter.domain.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos

class MqttTopics{




    companion object TopicParser{
        // Cuts the leading "$aws/things/" and everything from "/shadow" on
        fun parseThingName(topic : String) : String{
            // Example: "$aws/things/abc/shadow/get/accepted" gives "abc". If "/shadow" is absent,
            // indexOf returns -1 and substring throws.
            return topic.substring(12, topic.indexOf("/shadow"))
        }
    }

    /**
     * Topics that are published to: update carries a new reported state, get takes an empty
     * payload.
     */
    enum class ShadowTopic{
        SHADOW_UPDATE{
            override fun getTopic(deviceId: String): String {
                return "\$aws/things/"+deviceId+"/shadow/update"
            }

            override fun getQos(): AWSIotMqttQos {
                return AWSIotMqttQos.QOS1
            }
        },
        SHADOW_GET{
            override fun getTopic(deviceId: String): String {
                return "\$aws/things/"+deviceId+"/shadow/get"
            }

            override fun getQos(): AWSIotMqttQos {
                return AWSIotMqttQos.QOS1
            }
        };

        abstract fun getQos(): AWSIotMqttQos
        abstract fun getTopic(deviceId: String): String
    }

    /**
     * Topics whose messages hold a shadow state, parsed by DeviceMqttClient.parseDeviceStatus.
     */
    enum class ShadowDocumentTopic{
        SHADOW_UPDATE_DOCUMENTS{
            override fun getTopic(deviceId: String): String {
                return "\$aws/things/"+deviceId+"/shadow/update/documents"
            }

            override fun getQos(): AWSIotMqttQos {
                return AWSIotMqttQos.QOS1
            }
        },
        SHADOW_GET_ACCEPTED{
            override fun getTopic(deviceId: String): String {
                return "\$aws/things/"+deviceId+"/shadow/get/accepted"
            }

            override fun getQos(): AWSIotMqttQos {
                return AWSIotMqttQos.QOS1
            }
        };

        abstract fun getQos() : AWSIotMqttQos
        abstract fun getTopic(deviceId: String): String
    }



}
