/*
 * Builds a settings row whose status widget text and colour follow a connected flag. setConnected
 * stores the flag, disables the row while connected, and calls notifyChanged so that
 * onBindViewHolder redraws the status.
 */
package com.hp.omencommandcenter.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.hp.omencommandcenter.R

/**
 * Settings row showing controller connection status. onClick opens the system Bluetooth settings screen
 * rather than changing a stored value.
 */
class ControllerPref: Preference {

    private var connected = false

    constructor(context: Context?): super(context) {
        // Every constructor sets the same widget layout, which must contain the
        // controller_pref_status TextView that onBindViewHolder looks up, and drops the icon
        // space.
        setWidgetLayoutResource(R.layout.settings_controller_pref)
        setIconSpaceReserved(false)
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        setWidgetLayoutResource(R.layout.settings_controller_pref)
        setIconSpaceReserved(false)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setWidgetLayoutResource(R.layout.settings_controller_pref)
        setIconSpaceReserved(false)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        setWidgetLayoutResource(R.layout.settings_controller_pref)
        setIconSpaceReserved(false)
    }

    fun setConnected(connected: Boolean) {
        this.connected = connected
        // While connected the row is neither selectable nor enabled, so taps never reach onClick;
        // disconnecting restores both.
        setSelectable(!connected)
        setEnabled(!this.connected)
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        // Safe calls skip the update when the holder or the status view is absent, leaving the
        // text as laid out.
        holder?.itemView?.findViewById<TextView>(R.id.controller_pref_status)?.let {
            if(connected) {
                it.text = context.getString(R.string.settings_host_status_connected)
                it.setTextColor(Color.parseColor("#424242"))
            }else {
                it.text = context.getString(R.string.settings_host_status_connect)
                it.setTextColor(Color.parseColor("#eeeeee"))
            }
        }
    }

    override fun onClick() {
        val intent = Intent()
        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
        context.startActivity(intent)
    }
}
