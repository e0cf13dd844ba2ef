/*
 * Displays a list of streaming hosts in a RecyclerView, one row per Device, showing its name, a
 * localized status and connected or disconnected styling. A tap on a row's connect button
 * publishes that Device on connectStream. updateDevices swaps in a whole new list and redraws
 * every row. Each holder records the position it was last bound to, so that its click listener,
 * set only once, can find the current device.
 */
package com.hp.omencommandcenter.view.gamestream

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.R
import timber.log.Timber
import com.hp.omencommandcenter.model.Device
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class HostListAdapter(hostList: List<Device>, private val hostFragment: Fragment): RecyclerView.Adapter<HostListAdapter.HostViewHolder>() {

    /**
     * Starts as the constructor list and is replaced wholesale by updateDevices; both binding and
     * click handling index into whichever list is current.
     */
    private var devices: List<Device> = hostList

    /**
     * Publishes without replay, so a subscriber sees only the taps made after it subscribes.
     */
    private val connectSubject = PublishSubject.create<Device>()

    /**
     * Exposed as a plain Observable, so callers can subscribe but cannot emit.
     */
    val connectStream: Observable<Device>
        get() = connectSubject

    override fun onBindViewHolder(holder: HostViewHolder, position: Int) {
        holder.hostNameView.text = devices[position].friendlyName
        when (devices[position].status) {
            Device.Status.ONLINE -> holder.statusView.text = hostFragment.getString(R.string.online)
            Device.Status.OFFLINE -> holder.statusView.text = hostFragment.getString(R.string.offline)
            Device.Status.STREAMING -> holder.statusView.text = hostFragment.getString(R.string.streaming)
        }
        // Recycled holders move between positions, so the click listener created in init reads
        // this value to find the device now on screen.
        holder.boundPosition = position

        // The two branches set the same four views to mirrored values, so every bind fully resets
        // any styling left over from the holder's previous row.
        if (devices[position].isConnected) {
            holder.streamingIcon.setImageResource(R.drawable.icon_omen_host_active)
            // context!! throws if the fragment is detached at bind time.
            holder.hostNameView.setTextColor(ContextCompat.getColor(hostFragment.context!!, R.color.settings_active_text_title))
            holder.statusView.visibility = View.VISIBLE
            holder.connectButton.setTextColor(ContextCompat.getColor(hostFragment.context!!, R.color.settings_inactive_text_connect))
        } else {
            holder.streamingIcon.setImageResource(R.drawable.icon_omen_host_inactive)
            holder.hostNameView.setTextColor(ContextCompat.getColor(hostFragment.context!!, R.color.settings_inactive_text_title))
            holder.statusView.visibility = View.INVISIBLE
            holder.connectButton.setTextColor(ContextCompat.getColor(hostFragment.context!!, R.color.settings_active_text_connect))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HostViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false leaves attaching the row to the RecyclerView.
        return HostViewHolder(inflater.inflate(R.layout.settings_host_item, parent, false))
    }

    fun updateDevices(deviceList: List<Device>) {
        devices = deviceList
        // There is no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    /**
     * Declared inner so the listener can read the adapter's devices and connectSubject.
     */
    inner class HostViewHolder(appView: View) : RecyclerView.ViewHolder(appView) {

        val hostNameView: TextView = appView.findViewById(R.id.settings_host_list_title)
        val statusView: TextView = appView.findViewById(R.id.settings_host_list_status)
        val streamingIcon: ImageView = appView.findViewById(R.id.settings_host_streaming_icon)
        val connectButton: TextView = appView.findViewById(R.id.settings_stream_status)

        var boundPosition = 0

        init {
            connectButton.setOnClickListener{
                Timber.d("Connect pressed for host ${devices[boundPosition].friendlyName}!")
                // A holder last bound at position 2 emits devices[2], the third device.
                connectSubject.onNext(devices[boundPosition])
            }
        }
    }

}
