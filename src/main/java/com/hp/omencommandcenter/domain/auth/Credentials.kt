package com.hp.omencommandcenter.domain.auth

/**
 * What this app presents to the sign-in and geo-policy services: its client id, its client
 * authorization and the redirect the sign-in page returns to.
 */
class Credentials {
    val clientId = "gamestream-android"
    val clientAuthorization = "Basic Z2FtZXN0cmVhbS1hbmRyb2lkOg=="
    val redirectUri = "omencc://www.streaming.example/users/auth/sso/callback"
}
