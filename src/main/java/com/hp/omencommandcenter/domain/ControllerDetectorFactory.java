package com.hp.omencommandcenter.domain;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() builds a new ControllerDetector around whatever BluetoothAdapter the source returns;
 * this class adds no null check.
 */
public final class ControllerDetectorFactory implements Factory<ControllerDetector> {
    private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

    public ControllerDetectorFactory(Provider<BluetoothAdapter> bluetoothAdapter) {
        this.bluetoothAdapterProvider = bluetoothAdapter;
    }

    public static ControllerDetectorFactory create(Provider<BluetoothAdapter> bluetoothAdapter) {
        return new ControllerDetectorFactory(bluetoothAdapter);
    }

    public static ControllerDetector newInstance(BluetoothAdapter bluetoothAdapter) {
        return new ControllerDetector(bluetoothAdapter);
    }

    @Override
    public ControllerDetector get() {
        return newInstance(bluetoothAdapterProvider.get());
    }
}
