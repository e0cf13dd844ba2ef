/*
 * Parcelable peer id and name pair; both default to empty strings.
 */
package com.hp.omencommandcenter.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SessionServer(
    val peer_id: String = "",
    val name: String = "",
) : Parcelable {
}
