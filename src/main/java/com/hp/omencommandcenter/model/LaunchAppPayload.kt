/*
 * Carries an app id, title, receiver id and sender id; property names keep their capitalized
 * spelling.
 */
package com.hp.omencommandcenter.model

data class LaunchAppPayload(
    val AppId: String,
    val Title: String,
    val ReceiverId: String,
    val SenderID: String

)
