/*
 * Lets Room store Device.Status as its number and rebuild it with Device.Status.fromInt, asserting
 * a non-null result.
 */
package com.hp.omencommandcenter.repository

import androidx.room.TypeConverter
import com.hp.omencommandcenter.model.Device

object StatusConverter {
    @JvmStatic
    @TypeConverter
    fun toInt(value: Device.Status): Int = value.number

    @JvmStatic
    @TypeConverter
    fun fromInt(i: Int): Device.Status = Device.Status.fromInt(i)!!
}
