package com.hp.omencommandcenter.domain;

import android.bluetooth.BluetoothAdapter;

import e.b.e_2;
import h.a.a_2;

/**
 * Every get() builds a new ControllerDetector around whatever BluetoothAdapter the source returns;
 * this class adds no null check.
 */
public final class BluetoothDomainFactory implements e_2<ControllerDetector> {
    private final a_2<BluetoothAdapter> providerProvider;

    public BluetoothDomainFactory(a_2<BluetoothAdapter> provider) {
        this.providerProvider = provider;
    }

    public static BluetoothDomainFactory create(a_2<BluetoothAdapter> provider) {
        return new BluetoothDomainFactory(provider);
    }

    public static ControllerDetector newInstance(BluetoothAdapter provider) {
        return new ControllerDetector(provider);
    }

    @Override
    public ControllerDetector get() {
        return newInstance(providerProvider.get());
    }
}
