/*
 * Error consumer for the token registration in FirebaseService; it logs the failure and nothing
 * else.
 */
package com.hp.omencommandcenter.domain

import io.reactivex.functions.Consumer
import timber.log.Timber

object TokenUploadErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Error uploading firebase token.")
    }

}
