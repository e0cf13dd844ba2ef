/*
 * Pairs a country name with its ISO code, kept by @Keep.
 */
package com.hp.omencommandcenter.model

import androidx.annotation.Keep

@Keep
data class CurrentCountry(
        val country: String,
        val isoCode: String
)
