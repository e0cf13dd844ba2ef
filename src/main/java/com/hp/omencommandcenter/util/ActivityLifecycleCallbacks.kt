/*
 * Tracks whether the stream activity is between its start and stop callbacks, and holds that
 * instance meanwhile, so other code can query visibility or reach the activity. Every callback
 * also writes a debug log line. The instance receives events only once it is registered with the
 * Application.
 */
package com.hp.omencommandcenter.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.hp.omencommandcenter.view.stream.StreamActivity
import timber.log.Timber

class ActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks {

    private var streamActivityVisible = false
    private var currentStreamActivity: Activity? = null

    fun isStreamActivityVisible() = streamActivityVisible
    fun getActivity() = currentStreamActivity

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        Timber.d("onActivityCreated(): $activity")
    }

    override fun onActivityStarted(activity: Activity?) {
        Timber.d("onActivityStarted(): $activity")
        // Matches on the simple class name only. The !! throws if a null activity is passed in.
        if (activity!!.javaClass.simpleName == StreamActivity::class.java.simpleName) {
            currentStreamActivity = activity
            streamActivityVisible = true
        }
    }

    override fun onActivityResumed(activity: Activity?) {
        Timber.d("onActivityResumed(): $activity")
    }

    override fun onActivityStopped(activity: Activity?) {
        Timber.d("onActivityStopped(): $activity")
        // Clearing happens on stop, not on pause, so a paused stream activity still reports
        // visible and stays referenced.
        if (activity!!.javaClass.simpleName == StreamActivity::class.java.simpleName) {
            currentStreamActivity = null
            streamActivityVisible = false
        }
    }

    override fun onActivityPaused(activity: Activity?) {
        Timber.d("onActivityPaused(): $activity")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        Timber.d("onActivityDestroyed(): $activity")
    }


    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        Timber.d("onActivitySaveInstanceState(): $activity")
    }

}
