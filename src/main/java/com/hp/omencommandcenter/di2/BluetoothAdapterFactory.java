/*
 * Turns the app module's Bluetooth adapter method into a factory that passes each get straight to
 * the module.
 */
package com.hp.omencommandcenter.di2;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;

public final class BluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final AppModule module;

  public BluetoothAdapterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BluetoothAdapter get() {
    return provideBluetoothAdapter(module);
  }

  public static BluetoothAdapterFactory create(AppModule module) {
    return new BluetoothAdapterFactory(module);
  }

  public static BluetoothAdapter provideBluetoothAdapter(AppModule instance) {
    // Unlike the other provide methods in this package's shown factories, this one returns the
    // result without a null check, so get may yield null and callers must handle that.
    return instance.provideBluetoothAdapter();
  }
}
