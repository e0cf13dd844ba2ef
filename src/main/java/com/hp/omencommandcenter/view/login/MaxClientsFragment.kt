package com.hp.omencommandcenter.view.login

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.viewmodel.StartupViewModel
import javax.inject.Inject
import timber.log.Timber

/**
 * Lets the user pick up to five listed devices to remove. It shares StartupViewModel with its
 * activity and reacts to that model's string states.
 */
class MaxClientsFragment: Fragment() {

    companion object {
        fun create(): MaxClientsFragment {
            return MaxClientsFragment()
        }
    }

    /**
     * Filled in by inject() in onCreate. It must be set before onActivityCreated builds the view
     * model from it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: StartupViewModel

    private lateinit var removeButton: Button
    private lateinit var cancelButton: Button

    private lateinit var checkBoxContainer: LinearLayout
    private lateinit var loadingIcon: ImageView

    private lateinit var device1: CheckBox
    private lateinit var device2: CheckBox
    private lateinit var device3: CheckBox
    private lateinit var device4: CheckBox
    private lateinit var device5: CheckBox

    private lateinit var errorText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate()")
        super.onCreate(savedInstanceState)

        // Must run before onActivityCreated, which reads viewModelFactory.
        OmenApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView()")
        val view = inflater.inflate(R.layout.login_max_clients, container, false)

        removeButton = view.findViewById(R.id.removeButton)
        cancelButton = view.findViewById(R.id.cancelButton)

        checkBoxContainer = view.findViewById(R.id.checkBoxLayout)
        loadingIcon = view.findViewById(R.id.loading)

        device1 = view.findViewById(R.id.checkBox)
        device2 = view.findViewById(R.id.checkBox2)
        device3 = view.findViewById(R.id.checkBox3)
        device4 = view.findViewById(R.id.checkBox4)
        device5 = view.findViewById(R.id.checkBox5)

        errorText = view.findViewById(R.id.errorText)

        // start the animation once
        (loadingIcon.background as AnimationDrawable).start()

        // Set cancel button to go to the cancel state
        cancelButton.setOnClickListener {
            // Only reports the click to the view model. Any screen change comes back through the
            // observed state.
            viewModel.onButtonClick("MAX_CLIENTS_CANCEL")
        }

        // Confirm button to select the devices to remove from the drop down list
        removeButton.setOnClickListener {
            val devices = collectSelectedDevices()

            // Show an error if they have no devices selected
            if (devices.isEmpty()) {
                // Both buttons stay enabled after an empty selection, so the user can tick a box
                // and try again.
                errorText.visibility = View.VISIBLE
                cancelButton.isEnabled = true
                removeButton.isEnabled = true
            }

            // Hide the error if it's currently out, disable the input buttons and remove the selected devices
            else {
                errorText.visibility = View.INVISIBLE
                // Disabling both buttons before the call stops repeated clicks from sending
                // removeDevices more than once.
                cancelButton.isEnabled = false
                removeButton.isEnabled = false
                viewModel.removeDevices(devices)
            }
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Timber.d("onActivityCreated()")
        super.onActivityCreated(savedInstanceState)

        // The provider is scoped to the activity, so this fragment gets the same StartupViewModel
        // instance as other fragments using that activity and factory. activity!! throws if the
        // fragment is detached.
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(StartupViewModel::class.java)
        viewModel.state.observe(this, Observer {
            dispatchState(it!!)
        })

        // Runs after viewModel is assigned, because it reads viewModel.devices.
        populateDeviceNames()
    }

    /**
     * Check box N maps to devices[N - 1], and selection order follows box order. For example,
     * ticking boxes 2 and 5 gives [devices[1], devices[4]]. Throws if devices is null.
     */
    private fun collectSelectedDevices(): List<Device> {
        // Check all of the check boxes if they are checked and if they are, add them to the list of
        // selectedDevices
        val devices = viewModel.devices!!
        val selectedDevices: MutableList<Device> = ArrayList()

        if (device1.isChecked) {
            selectedDevices.add(devices[0])
        }
        if (device2.isChecked) {
            selectedDevices.add(devices[1])
        }
        if (device3.isChecked) {
            selectedDevices.add(devices[2])
        }
        if (device4.isChecked) {
            selectedDevices.add(devices[3])
        }
        if (device5.isChecked) {
            selectedDevices.add(devices[4])
        }

        return selectedDevices
    }

    /**
     * States other than these two are ignored here.
     */
    private fun dispatchState(state: String) {
        when (state) {
            "REMOVING_DEVICES" -> setLoading(true)
            "REMOVE_ERROR" -> {
                setLoading(false)
                // Both buttons come back, so the user can try again or cancel.
                cancelButton.isEnabled = true
                removeButton.isEnabled = true
                Toast.makeText(
                        activity,
                        getString(R.string.stream_error_default),
                        Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Throws if devices is null or holds fewer than five entries. Devices past the fifth get no
     * check box.
     */
    private fun populateDeviceNames() {
        // Get the list of devices
        val devices = viewModel.devices!!

        // Set the text for each check box based on the index of the device. This expects at least
        // five devices.
        device1.text = devices[0].friendlyName
        device2.text = devices[1].friendlyName
        device3.text = devices[2].friendlyName
        device4.text = devices[3].friendlyName
        device5.text = devices[4].friendlyName
    }

    /**
     * INVISIBLE keeps each view's layout space, so switching between the two does not move the
     * buttons.
     */
    private fun setLoading(loading: Boolean) {
        // Hide or show the loading icon and the check box container
        if (loading) {
            checkBoxContainer.visibility = View.INVISIBLE
            loadingIcon.visibility = View.VISIBLE
        } else {
            checkBoxContainer.visibility = View.VISIBLE
            loadingIcon.visibility = View.INVISIBLE
        }
    }
}
