/*
 * Wraps a single id string in its own type.
 */
package com.hp.omencommandcenter.model

data class SessionMgrId(
    val id: String
)
