/*
 * Completion callback for the token registration in FirebaseService; it only logs.
 */
package com.hp.omencommandcenter.domain

import io.reactivex.functions.Action

object TokenUploadedAction : Action {
    override fun run() {
        timber.log.Timber.d("Firebase token uploaded.")
    }
}
