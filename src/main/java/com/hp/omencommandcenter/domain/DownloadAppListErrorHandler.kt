package com.hp.omencommandcenter.domain

import g.a.b0.f_2
import g.a.t
import m.a.a_2

/**
 * Logs a failed app list download for the chain in AppListService.
 */
object DownloadAppListErrorHandler : f_2<Throwable> {
    override fun f(error: Throwable) {
        a_2.d(error, "Error downloading applist")
        t.e<Any>(error)
    }

}
