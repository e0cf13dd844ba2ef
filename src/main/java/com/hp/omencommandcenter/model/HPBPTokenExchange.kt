/*
 * Holds an access and refresh token pair with its scope, type and lifetime, all read-only.
 */
package com.hp.omencommandcenter.model

data class HPBPTokenExchange(
    val scope: String,
    val token_type: String,
    val expires_in: Int,
    val accessToken: String,
    val refreshToken: String
)
