package com.hp.omencommandcenter.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * An observer is only called after a new value has been set.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    /**
     * Each registration wraps the observer. With several observers, the first wrapper to run
     * clears pending, and the rest skip that value.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Timber.w(
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Deliver a value only once, and only if it was set after the last delivery
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // This is set before the value is handed on, so the wrapper finds it true when the value
        // arrives.
        pending.set(true)
        super.setValue(t)
    }
}
