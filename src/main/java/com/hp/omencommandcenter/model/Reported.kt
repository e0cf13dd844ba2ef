/*
 * Holds a device state, host id and OS name; the OS name defaults to "android".
 */
package com.hp.omencommandcenter.model

import com.google.gson.annotations.SerializedName

data class Reported(
    @SerializedName("dstate")
     var dstate: String = "",
     var host_id: String = "",
     var device_os: String = "android"
)
