package com.hp.omencommandcenter.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import m.a.a_2

/**
 * Only logs the transitions and holds no state, so a second registration just repeats each log
 * line.
 */
class AppLifeCycleObserver: LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
         a_2.b("Application has entered background")


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        a_2.b("Application has entered foreground")

    }
}
