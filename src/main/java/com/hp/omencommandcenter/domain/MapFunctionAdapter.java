package com.hp.omencommandcenter.domain;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * Passes each value to the wrapped transform's invoke and returns the result unchanged; it holds no
 * other state.
 */
final class MapFunctionAdapter implements Function {
    private final Function1 transform;

    MapFunctionAdapter(Function1 transform) {
        this.transform = transform;
    }

    @Override
    public final Object apply(Object t) {
        return this.transform.invoke(t);
    }
}
