package com.hp.omencommandcenter.domain;

import g.a.b0.g_2;
import kotlin.u.b.l_2;

/**
 * Passes each value to the wrapped transform's d and returns the result unchanged; it holds no
 * other state.
 */
final class ErrorFunctionAdapter implements g_2 {
    private final l_2 transform;

    ErrorFunctionAdapter(l_2 transform) {
        this.transform = transform;
    }

    @Override
    public final Object a(Object t) {
        return this.transform.d(t);
    }
}
