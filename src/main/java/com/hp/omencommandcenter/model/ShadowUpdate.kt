/*
 * Gson-mapped wrapper that nests a State under the JSON key "state".
 */
package com.hp.omencommandcenter.model

import com.google.gson.annotations.SerializedName

data class ShadowUpdate(
    @SerializedName("state") var state: State = State()
) {
}
