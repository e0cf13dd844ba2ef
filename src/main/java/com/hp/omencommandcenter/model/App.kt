/*
 * Describes one app known on a host device, stored as a Room entity keyed by id; identity and
 * hashing depend only on id and hostDeviceId, not on the mutable properties.
 */
package com.hp.omencommandcenter.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
@Keep
data class App(
        @PrimaryKey
        val id: String,
        @Ignore
        var hostDeviceId: String = ""
) {
    var isFavorite: Boolean = false
        @Ignore set
    var friendlyName: String = ""
        @Ignore set
    var appType: String? = null
        @Ignore set
    var parentId: String? = null
        @Ignore set
    var lastUsedDate: Long = 0
        @Ignore set
    var installDate: Long = -1
        @Ignore set
    var nodeType: String = ""
        @Ignore set
    var favoriteClientList: List<String> = ArrayList()
        @Ignore set

    /**
     * Mutable fields such as isFavorite or lastUsedDate play no part, so the same app id on two
     * hosts differs while updated copies on one host stay equal.
     */
    override fun equals(other: Any?) = this === other || other is App && this.id == other.id && this.hostDeviceId == other.hostDeviceId

    /**
     * Combines the same two fields as equals, so equal apps share a hash code.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + hostDeviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "App(id=$id, hostDeviceId=$hostDeviceId, isFavorite=$isFavorite, friendlyName=$friendlyName, appType=$appType, parentId=$parentId, lastUsedDate=$lastUsedDate, installDate=$installDate, nodeType=$nodeType)"
    }

}
