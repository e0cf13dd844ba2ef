/*
 * Describes a peer by name, id, version, device id, internal addresses, external IP and ports, and
 * STUN server. Gson binds each field to its capitalized key, and every field has a default.
 */
package com.hp.omencommandcenter.model

import com.google.gson.annotations.SerializedName

data class PeerInfo(
    @SerializedName("Name") val name: String = "",
    @SerializedName("ID") val id: Long = 0,
    @SerializedName("OmenCCVersion") val omenCCVersion: Version = Version(),
    @SerializedName("DeviceId") val deviceId: String = "",
    @SerializedName("InternalAddresses") val internalAddresses: MutableList<String> = mutableListOf(),
    @SerializedName("ExternalIP") val externalIP: String = "",
    @SerializedName("ExternalPort") var externalPort: Int = 0,
    @SerializedName("InternalPort") var internalPort: Int = 0,
    @SerializedName("StunServer") val stunServer : String = "",
    @SerializedName("StunPort") val stunPort : Int = 0,
)
