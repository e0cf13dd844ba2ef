/*
 * Parcelable session record; session_id, hostId and chosenServer have no defaults, and
 * chosenServer may be null.
 */
package com.hp.omencommandcenter.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StreamSession(
    var session_id: String,
    var hostId: String,
    var chosenServer: SessionServer?,
    var reverseTriggers: Boolean = false,
    var launchedGame: String? = null,
) : Parcelable {
}
