/*
 * Holds a point's coordinates with its accuracy radius, metro code and time zone, all mutable.
 */
package com.hp.omencommandcenter.model

data class Location(
    var accuracy_radius: String,
    var latitude: Double,
    var longitude: Double,
    var metro_code: String,
    var time_zone: String
)
