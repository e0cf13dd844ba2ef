/*
 * Logs at error level when the lifecycle it is added to reaches ON_START or ON_STOP; neither
 * handler does anything else.
 */
package com.hp.omencommandcenter.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

class AppLifeCycleObserver: LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
         Timber.e("Application has entered background")


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        Timber.e("Application has entered foreground")

    }
}
