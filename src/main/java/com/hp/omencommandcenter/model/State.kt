/*
 * Gson-mapped wrapper that holds a Reported object under the JSON key "reported".
 */
package com.hp.omencommandcenter.model

import com.google.gson.annotations.SerializedName

data class State(
    @SerializedName("reported") var reported: Reported = Reported()
) {
}
