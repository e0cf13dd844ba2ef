package com.hp.omencommandcenter.domain

import g.a.b0.f_2
import m.a.a_2

/**
 * Error callback for the token upload. It logs and does not rethrow.
 */
object TokenUploadErrorHandler : f_2<Throwable> {
    override fun f(error: Throwable) {
        a_2.d(error, "Error uploading firebase token.")
    }

}
