package com.hp.omencommandcenter.view.gamestream

import android.content.SharedPreferences
import android.os.Bundle
import android.view.InputDevice
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.util.ControllerPref
import com.hp.omencommandcenter.viewmodel.HostListViewModel
import javax.inject.Inject

/**
 * Changes to the controller switch are forwarded to the view model while the listener is
 * registered, between onResume and onPause.
 */
class SettingsPrefFragment: PreferenceFragmentCompat() , SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: HostListViewModel


    private fun findGameControllers(): List<InputDevice> {
        var controllers = ArrayList<InputDevice>()
        var ids = InputDevice.getDeviceIds()
        for (id in ids) {
            var device = InputDevice.getDevice(id) ?: continue
            // The AND-and-compare test needs every bit of each mask, so a device must report both
            // the source and its class to count.
            var joystickSource = InputDevice.SOURCE_JOYSTICK or InputDevice.SOURCE_CLASS_JOYSTICK
            var gamepadSource = InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_CLASS_BUTTON
            if ((device.getSources() and joystickSource) == joystickSource) {
                timber.log.Timber.d("Input Device: $device")
                // A device is listed once, even if it matches more than one check.
                if (!controllers.contains(device)) {
                    controllers.add(device)
                }
            } else if ((device.getSources() and gamepadSource) == gamepadSource) {
                timber.log.Timber.d("Input Device: $device")
                if (!controllers.contains(device)) {
                    controllers.add(device)
                }
            }
        }
        return controllers
    }

    override fun onResume() {
        super.onResume()
        val controllers = findGameControllers()
        val controllerCategory = findPreference("controller_status") as ControllerPref?
        controllerCategory?.setConnected(!controllers.isEmpty())
        val prefs = preferenceManager
        // This must stay paired with the unregister in onPause, so the listener is never left
        // registered or added twice.
        prefs.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        val experimentalFeatures =  findPreference(getString(R.string.pref_controller)) as SwitchPreference?
        experimentalFeatures?.setIconSpaceReserved(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        timber.log.Timber.d("onCreate()")
        super.onCreate(savedInstanceState)
        OmenApplication.appComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(HostListViewModel::class.java)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == getString(R.string.pref_controller)) {
            // A missing value reads as false.
            viewModel.trackGameController(sharedPreferences!!.getBoolean(key, false))
        }
    }

    override fun onPause() {
        super.onPause()
        val prefs = preferenceManager
        prefs.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }
}
