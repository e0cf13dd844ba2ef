package com.hp.omencommandcenter.model

import d.d.c.v.c_2

/**
 * The default Reported means a no-argument instance never starts with a null reported.
 */
data class State(
    @c_2("reported") var reported: Reported = Reported()
) {
}
