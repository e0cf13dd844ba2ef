package com.hp.omencommandcenter.domain

import g.a.b0.a_2

/**
 * Completion callback for the token upload. It only logs.
 */
object TokenUploadedAction : a_2 {
    override fun run() {
        m.a.a_2.a("Firebase token uploaded.")
    }
}
