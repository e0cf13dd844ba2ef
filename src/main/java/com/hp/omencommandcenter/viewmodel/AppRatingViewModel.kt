/*
 * Records the user's answer to an app-rating prompt. Each action reports to the analytics object,
 * writes the RATING_REMINDER preference and sets navigation to a string that names the next
 * screen.
 */
package com.hp.omencommandcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hp.omencommandcenter.analytics.AppRatingAnalytics
import com.hp.omencommandcenter.repository.PreferenceStore
import java.util.concurrent.TimeUnit

class AppRatingViewModel(private val sharedPrefs: PreferenceStore, private val appRatingGA: AppRatingAnalytics) : ViewModel() {

    /**
     * Seven days is 604,800,000 ms, which fits in an Int; remindLater adds it to the Long clock
     * value.
     */
    private val reminderIntervalMs = TimeUnit.DAYS.toMillis(7).toInt()

    val navigation = MutableLiveData<String>()

    fun onRatingChoice(nav: String) {
        when(nav) {
            "ON_TARGET" -> appRatingGA.trackOnTarget()
            "MISSES_MARK" -> appRatingGA.trackMissedMark()
        }

        navigation.value = nav
    }

    fun dismissRating(wasCancelled: Boolean) {
        if (wasCancelled) {
            appRatingGA.trackRatingFeedback(false)
        }

        // dismissRating, sendFeedback and leaveReview all store -1 under this key, while
        // remindLater stores a future clock time.
        sharedPrefs.put("RATING_REMINDER", -1L)

        navigation.value = "CLOSE_BUTTON"
    }

    fun sendFeedback() {
        sharedPrefs.put("RATING_REMINDER", -1L)
        navigation.value = "SEND_FEEDBACK"
    }

    fun leaveReview() {
        appRatingGA.trackRatingFeedback(true)
        sharedPrefs.put("RATING_REMINDER", -1L)
        navigation.value = "LEAVE_REVIEW"
    }

    fun remindLater() {
        val reminderTime = System.currentTimeMillis() + reminderIntervalMs

        sharedPrefs.put("RATING_REMINDER", reminderTime)

        appRatingGA.trackRemindLater()
        navigation.value = "CLOSE_BUTTON"
    }
}
