/*
 * Stores the user's privacy choice and reports it. savePrivacyChoice writes both preference flags,
 * tracks the consent change and then posts DONE on result, so by the time observers see it the
 * choice is already saved. The getters read the same keys and default to false.
 */
package com.hp.omencommandcenter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.analytics.ConsentAnalytics
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.util.SingleLiveEvent

class PrivacyViewModel(
        private val sharedPrefs: PreferenceStore,
        private val privacyGA: ConsentAnalytics
): ViewModel() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    fun isGaAllowed(): Boolean? {
        return sharedPrefs.preferences.getBoolean("ALLOW_GA", false)
    }

    fun isPrivacyViewed(): Boolean? {
        return sharedPrefs.preferences.getBoolean("PRIVACY_VIEWED", false)
    }

    //NAVIGATION defs
    val result = SingleLiveEvent<String>()

    //NAV commands
    fun savePrivacyChoice(enableGA: Boolean) {
        // Writing PRIVACY_VIEWED as true makes MainViewModel.shouldShowPrivacyPrompt return false
        // from then on.
        sharedPrefs.put("PRIVACY_VIEWED", true)
        sharedPrefs.put("ALLOW_GA", enableGA)
        privacyGA.trackConsentChange(enableGA)
        // Posted last, after the preferences and the analytics call.
        result.value = "DONE"
    }

}
