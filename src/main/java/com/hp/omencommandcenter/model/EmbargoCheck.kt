/*
 * Reports a policy name and whether the country is restricted.
 */
package com.hp.omencommandcenter.model

import androidx.annotation.Keep

@Keep
data class EmbargoCheck(
        val policyName: String,
        val isCountryRestricted: Boolean
)
