/*
 * Mutable display strings; ratingInt defaults to -1 and textColor to "#ffffff".
 */
package com.hp.omencommandcenter.model

data class UIView(
    var bandwidth: String = "",
    var ping: String = "",
    var packetLoss: String = "",
    var ratingInt: Int = -1,
    var rating: String = "",
    var textColor: String = "#ffffff"
){

}
