/*
 * Saves the user's choice when the controller note is closed, writing to two separate stores.
 */
package com.hp.omencommandcenter.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.hp.omencommandcenter.repository.PreferenceStore

class ControllerNoteViewModel(private val settingsPref: SharedPreferences, private val sharedPrefs: PreferenceStore) : ViewModel() {

    fun dismissControllerNote(showAgain: Boolean) {
        timber.log.Timber.d("Controller notification closed.  Show again: $showAgain")

        // The flag is stored inverted: showAgain true writes false under controller_note.
        settingsPref.edit().putBoolean("controller_note", !showAgain).apply()

        sharedPrefs.put("CONTROLLER_NOTE_SEEN", true)
    }
}
