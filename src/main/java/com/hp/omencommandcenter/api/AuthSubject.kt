package com.hp.omencommandcenter.api

import g.a.h0.a_2
import g.a.h0.c_2
import g.a.n

class AuthSubject {
    /**
     * All auth events go through this subject, for example "AUTH_LOGOUT".
     */
    val subject: c_2<String> = a_2.S()

    /**
     * Returns the same subject, exposed as the narrower type.
     */
    val observable: n<String>
        get() = subject
}
