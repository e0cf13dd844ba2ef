/*
 * Pairs a user_id with an email; both are required non-null strings.
 */
package com.hp.omencommandcenter.model

data class SessionMgrUserInfo(
    val user_id: String,
    val email: String
)
