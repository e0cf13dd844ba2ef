/*
 * Groups a session id with host peer, client peer and user ids; all four are required strings.
 */
package com.hp.omencommandcenter.model

data class SessionResponse(
    val session_id: String,
    val host_peer_id: String,
    val client_peer_id: String,
    val user_id: String
)
