/*
 * Mutable location result; success starts false, with latitude and longitude at zero.
 */
package com.hp.omencommandcenter.model

data class UserLocation(
    var success: Boolean = false,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) {
}
