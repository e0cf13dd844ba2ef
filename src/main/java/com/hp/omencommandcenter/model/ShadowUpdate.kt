package com.hp.omencommandcenter.model

import d.d.c.v.c_2

/**
 * The default State means a no-argument instance never starts with a null state.
 */
data class ShadowUpdate(
    @c_2("state") var state: State = State()
) {
}
