/*
 * Describes a registered device as a Room entity keyed by deviceId, with connection and naming
 * details stored alongside; status is held only in memory and converts from integer codes through
 * Status.fromInt.
 */
package com.hp.omencommandcenter.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
@Keep
data class Device(
        @PrimaryKey
        val deviceId: String
) {
    var isConnected: Boolean = false

    var friendlyName: String = ""

    var hardwareId: String = ""

    var deviceName: String = ""

    var deviceType: String = ""

    var chassisType: String = ""

    @Ignore
    var status: Status = Status.OFFLINE

    enum class Status(val number: Int) {
        OFFLINE(0),
        ONLINE(1),
        STREAMING(2);

        companion object {
            /**
             * Built once from all enum values; fromInt returns null for any code outside 0 to 2,
             * such as 3.
             */
            private val map = Status.values().associateBy(Status::number)
            fun fromInt(type: Int) = map[type]
        }
    }

    constructor() : this("")

    /**
     * Equality rests on deviceId alone.
     */
    override fun equals(other: Any?) = this === other || other is Device && this.deviceId == other.deviceId

    override fun hashCode(): Int {
        return deviceId.hashCode()
    }

    override fun toString(): String {
        return "Device(id=$deviceId, isConnected=$isConnected, friendlyName=$friendlyName, hardwareId=$hardwareId, deviceName=$deviceName, deviceType=$deviceType, chassisType=$chassisType, deviceStatus=$status)"
    }
}
