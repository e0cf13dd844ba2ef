/*
 * Holds an access and refresh token with scope, type and expiry, all required.
 */
package com.hp.omencommandcenter.model

data class HPBPTokenResponse(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val scope: String,
    val token_type: String
)
