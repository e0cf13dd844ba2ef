/*
 * Used with onErrorReturn in refreshAppList: any throwable becomes false, so the refresh Single
 * never errors.
 */
package com.hp.omencommandcenter.domain

import io.reactivex.functions.Function
import timber.log.Timber

object RefreshErrorMapper : Function<Throwable, Boolean> {
    override fun apply(it: Throwable): Boolean {
        Timber.e("Error, returning false.")
        return false
    }
}
