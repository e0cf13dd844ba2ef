/*
 * Reacts to stream lifecycle events: each start or end reports analytics through GamePlayReporter
 * and publishes the device state to the MQTT shadow as Streaming or Online for the given host.
 * Ending a stream of five minutes or longer also raises the rating reminder count from zero to one
 * in preferences. Error codes from the stream map to user-facing string resources.
 */
package com.hp.omencommandcenter.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.analytics.GamePlayReporter
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient
import com.hp.omencommandcenter.model.ShadowUpdate
import com.hp.omencommandcenter.repository.PreferenceStore
import timber.log.Timber

@Keep
class StreamViewModel(private val streamGA: GamePlayReporter, private val sharedPrefs: PreferenceStore,private val mqttService :DeviceMqttClient) : ViewModel() {
    // Streams at least this long (5 minutes) arm the rating reminder
    private val ratingThresholdMillis = 5 * 60 * 1000

    override fun onCleared() {
        Timber.d("onCleared()")
        super.onCleared()
    }

    fun handleStreamEnd(streamTime:Long,hostId:String) {
        Timber.d("handleStreamEnd()")
        streamGA.reportStreamEnd()
        streamGA.reportGameDuration(streamTime)
        val seconds = streamTime / 1000
        Timber.d("StreamNative time was $seconds seconds")
        sendShadowUpdate(false,hostId)
        // Example: 300000 ms reaches the threshold, 299999 does not.
        if (streamTime >= ratingThresholdMillis) {
            val currentRatingReminderCount = sharedPrefs.get("RATING_REMINDER", Long::class.java, 0L)
            // Only a count of exactly 0 is raised to 1; higher values are left alone.
            if (currentRatingReminderCount != null && currentRatingReminderCount == 0L) {
                sharedPrefs.ratingReminder.set(1L)
            }
        }
    }

    fun reportStreamError(errorCode: Int) {
        streamGA.reportStreamError(errorCode)
    }

    fun handleStreamStart(appName:String?,hostId: String) {
        Timber.d("handleStreamStart()")
        sendShadowUpdate(true,hostId)
        streamGA.reportStreamStarted(appName)
    }

    /**
     * Maps a negative stream error code to a message; several codes share one string and unknown
     * codes such as -1 fall back to the default.
     */
    fun getErrorMessageRes(quality: Int): Int {
        val errorId: Int
        errorId = when (quality) {
            -12 -> R.string.stream_error_12
            -6023, -6024, -6013, -6034, -6101 -> R.string.stream_error_6013_6023_6024_6034
            -6112, -800098, -800097 -> R.string.stream_error_6112_800097_800098
            -12010 -> R.string.stream_error_12010
            -13009 -> R.string.stream_error_13009
            -15002 -> R.string.stream_error_15002
            -15107 -> R.string.stream_error_15107
            -22004 -> R.string.stream_error_22004
            else -> R.string.stream_error_default
        }
        return errorId
    }

    fun reportStreamStartFailed(errorCode: Int) {
        streamGA.reportStreamStartFailed(errorCode.toString())
    }

    private fun sendShadowUpdate(isStreaming: Boolean,hostId: String) {

        val shadow = ShadowUpdate()

        // Both branches set host_id; only dstate differs between Streaming and Online.
        if (isStreaming) {
            shadow.state.reported.dstate = "Streaming"
            shadow.state.reported.host_id = hostId
        }
        else{
            shadow.state.reported.dstate = "Online"
            shadow.state.reported.host_id = hostId
        }

        // Serialised with Gson so the shadow's nested state.reported fields become the JSON body
        // sent over MQTT.
        val json = Gson().toJson(shadow)
        mqttService.updateDeviceShadow(json)
    }
}
