/*
 * Reports which kind of game controller is available: first a connected input device with gamepad
 * or joystick sources, otherwise a paired Bluetooth device whose class matches a fixed value,
 * otherwise none.
 */
package com.hp.omencommandcenter.domain

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.view.InputDevice
import timber.log.Timber

class ControllerDetector(private val bluetoothAdapter: BluetoothAdapter?) {

    private val inputDevices: List<InputDevice>
        get() {
            val list = mutableListOf<InputDevice>()
            for (id in InputDevice.getDeviceIds()) {
                val device = InputDevice.getDevice(id) ?: continue
                // Each mask test requires every bit of the source constant rather than any
                // overlap, and a device matching either source is kept.
                if (device.sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD
                        || device.sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK) {
                    Timber.d("Input Device: $device")
                    // contains uses equals, so a device equal to one already kept is not added
                    // twice.
                    if (list.contains(device).not()) list.add(device)
                }
            }
            return list
        }

    private val bluetoothGamepads: List<BluetoothDevice>
        get() {
            val list = mutableListOf<BluetoothDevice>()
            if (isBluetoothEnabled.not()) return list

            val pairedDevices = bluetoothAdapter?.bondedDevices
            pairedDevices?.forEach {
                with(it.bluetoothClass) {
                    // Only a paired gamepad counts.
                    if (deviceClass == 1288) {
                        Timber.d("Have device ${it.name}")
                        Timber.d("Major Device Class: $majorDeviceClass")
                        Timber.d("Device Class: $deviceClass")
                        list.add(it)
                    }
                }
            }
            return list
        }

    private val isBluetoothEnabled: Boolean
        get() = bluetoothAdapter?.isEnabled ?: false

    /**
     * @return 1 = InputDevice 2 = Bluetooth 3 = None
     */
    fun detectControllerKind(): Int {
        return when {
            // The checks run in order and stop at the first hit, so Bluetooth is not queried when
            // an input device is found. A null or disabled adapter yields an empty Bluetooth list.
            inputDevices.isNotEmpty() -> 1
            bluetoothGamepads.isNotEmpty() -> 2
            else -> 3
        }
    }
}
