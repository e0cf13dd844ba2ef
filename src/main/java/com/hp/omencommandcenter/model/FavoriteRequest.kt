/*
 * Holds an app id together with a client id as one immutable value.
 */
package com.hp.omencommandcenter.model

data class FavoriteRequest(
    val appId: String,
    val clientId: String
)
