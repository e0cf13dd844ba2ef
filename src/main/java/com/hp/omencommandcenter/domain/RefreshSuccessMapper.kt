package com.hp.omencommandcenter.domain

import g.a.b0.g_2
import g.a.t
import g.a.x
import m.a.a_2

/**
 * Drops the host id and always emits true.
 */
object RefreshSuccessMapper : g_2<String, x<out Boolean>> {
    override fun a(it: String): x<out Boolean> {
        a_2.a("Successfully refreshed app list")
        return t.k(true)
    }
}
