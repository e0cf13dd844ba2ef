/*
 * The flatMap step of refreshAppList after a successful download: the emitted host id is ignored
 * and replaced by Single.just(true).
 */
package com.hp.omencommandcenter.domain

import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.SingleSource
import timber.log.Timber

object RefreshSuccessMapper : Function<String, SingleSource<out Boolean>> {
    override fun apply(it: String): SingleSource<out Boolean> {
        Timber.d("Successfully refreshed app list")
        return Single.just(true)
    }
}
