/*
 * Describes an IP address with country, state, city, continent and postal details, plus two
 * boolean flags.
 */
package com.hp.omencommandcenter.model

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class GeoIPResponse(
    var ip_address: String = "",
    var embargoed: Boolean = false,
    var country_code: String = "",
    var country: String = "",
    var state_code: String = "",
    var state: String = "",
    var city: String = "",
    var continent_code: String = "",
    var continent: String = "",
    var postal_code: String = "",
    var location: Location? = null,
    var blocked: Boolean = false
)
