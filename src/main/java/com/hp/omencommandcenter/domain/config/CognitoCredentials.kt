/*
 * Builds a Cognito credentials provider for the given identity pool in the US West 2 region and
 * returns the temporary session credentials it yields.
 */
package com.hp.omencommandcenter.domain.config

import com.amazonaws.auth.AWSSessionCredentials
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.regions.Regions

internal class CognitoCredentials(private val identityPoolId: String = "YOUR_IDENTITY_POOL_ID") {
    fun getCredentials2() : AWSSessionCredentials {
        val credentialsProvider = CognitoCredentialsProvider(identityPoolId, Regions.US_WEST_2)

        // A new provider is made on each call, so credentials are never reused between calls.
        val credentials = credentialsProvider.credentials

        return credentials
    }
}
