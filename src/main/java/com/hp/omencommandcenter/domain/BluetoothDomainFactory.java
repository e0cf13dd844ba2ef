package com.hp.omencommandcenter.domain;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() builds a new ControllerDetector around whatever BluetoothAdapter the source returns;
 * this class adds no null check.
 */
public final class BluetoothDomainFactory implements Factory<ControllerDetector> {
    private final Provider<BluetoothAdapter> providerProvider;

    public BluetoothDomainFactory(Provider<BluetoothAdapter> provider) {
        this.providerProvider = provider;
    }

    public static BluetoothDomainFactory create(Provider<BluetoothAdapter> provider) {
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
