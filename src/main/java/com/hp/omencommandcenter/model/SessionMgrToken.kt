/*
 * Wraps one session token string in its own type.
 */
package com.hp.omencommandcenter.model

data class SessionMgrToken(
    val sessionToken: String
)
