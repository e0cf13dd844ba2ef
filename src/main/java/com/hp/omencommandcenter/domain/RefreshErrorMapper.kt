package com.hp.omencommandcenter.domain

import g.a.b0.g_2
import m.a.a_2

/**
 * Any refresh error becomes false, so refreshAppList reports failure as a value rather than an
 * error.
 */
object RefreshErrorMapper : g_2<Throwable, Boolean> {
    override fun a(it: Throwable): Boolean {
        a_2.b("Error, returning false.")
        return false
    }
}
