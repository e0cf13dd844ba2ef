package com.hp.omencommandcenter.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.hp.omencommandcenter.view.stream.StreamActivity
import m.a.a_2

/**
 * Tracks whether a StreamActivity is between start and stop. The other callbacks only log.
 */
class ActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks {

    private var streamActivityVisible = false
    private var currentStreamActivity: Activity? = null

    fun isStreamActivityVisible() = streamActivityVisible
    fun getActivity() = currentStreamActivity

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        a_2.a("onActivityCreated(): $activity")
    }

    override fun onActivityStarted(activity: Activity?) {
        a_2.a("onActivityStarted(): $activity")
        // Matching is by simple class name, so a same-named class from another package also
        // matches. A null activity throws here.
        if (activity!!.javaClass.simpleName == StreamActivity::class.java.simpleName) {
            currentStreamActivity = activity
            streamActivityVisible = true
        }
    }

    override fun onActivityResumed(activity: Activity?) {
        a_2.a("onActivityResumed(): $activity")
    }

    override fun onActivityStopped(activity: Activity?) {
        a_2.a("onActivityStopped(): $activity")
        // Stopping any matching activity clears the reference, whichever instance was stored.
        if (activity!!.javaClass.simpleName == StreamActivity::class.java.simpleName) {
            currentStreamActivity = null
            streamActivityVisible = false
        }
    }

    override fun onActivityPaused(activity: Activity?) {
        a_2.a("onActivityPaused(): $activity")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        a_2.a("onActivityDestroyed(): $activity")
    }


    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        a_2.a("onActivitySaveInstanceState(): $activity")
    }

}
