/*
 * Wraps the private OMEN_CC SharedPreferences for typed reads and writes. put picks the editor
 * method from the runtime type of the value and stores any other object as Gson JSON. get mirrors
 * this by switching on the requested class. All writes go through edit, which commits with apply.
 * ratingReminder exposes one key as an RxSharedPreferences Preference.
 */
package com.hp.omencommandcenter.repository

import android.content.Context
import android.content.SharedPreferences
import com.hp.omencommandcenter.OmenApplication
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson

class PreferenceStore(omenApplication: OmenApplication) {

    val preferences: SharedPreferences = omenApplication.getSharedPreferences("OMEN_CC", Context.MODE_PRIVATE)

    private val rxPreferences: RxSharedPreferences = RxSharedPreferences.create(preferences)

    val ratingReminder: Preference<Long>
        get() = rxPreferences.getLong("RATING_REMINDER")

    private fun edit(edits: (SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        edits(editor)
        editor.apply()
    }

    @SuppressWarnings("unchecked")
    operator fun <T> get(key: String, clazz: Class<T>, def: T? = null): T {
        return when (clazz) {
            String::class.java -> preferences.getString(key, def as? String)
            Int::class.java -> preferences.getInt(key, def as? Int ?: -1)
            Boolean::class.java -> preferences.getBoolean(key, def as? Boolean ?: false)
            Float::class.java -> preferences.getFloat(key, def as? Float ?: -1f)
            Long::class.java -> preferences.getLong(key, def as? Long ?: -1L)
            else -> {
                val json = preferences.getString(key, def as? String)
                Gson().fromJson(json, clazz)
            }
        } as T
    }

    fun put(key: String, data: Any?) {
        when (data) {
            // A null value shares the String branch, so it is written through putString with a
            // null value.
            null, is String -> edit {it.putString(key, data as? String)}
            is Int -> edit {it.putInt(key, data)}
            is Boolean -> edit {it.putBoolean(key, data)}
            is Float -> edit {it.putFloat(key, data)}
            is Long -> edit {it.putLong(key, data)}
            else -> edit {it.putString(key, Gson().toJson(data))}
        }
    }

    fun remove(key: String) {
        edit {it.remove(key)}
    }
}
