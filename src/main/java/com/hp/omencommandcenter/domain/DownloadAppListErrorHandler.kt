/*
 * Logs an app list download failure. As the doOnError hook in AppListService, it lets the error
 * carry on to refreshAppList's onErrorReturn.
 */
package com.hp.omencommandcenter.domain

import io.reactivex.functions.Consumer
import io.reactivex.Single
import timber.log.Timber

object DownloadAppListErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Error downloading applist")
        Single.error<Any>(error)
    }

}
