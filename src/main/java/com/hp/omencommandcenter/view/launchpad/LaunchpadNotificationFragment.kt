/*
 * Shows a full-screen dialog about a controller's connection state, choosing its title, image,
 * text and buttons from an integer type passed in at creation. newInstance stores the type in the
 * arguments, onCreate injects the view-model factory, onCreateView binds the views and calls
 * showState, and onActivityCreated builds the view model. Every way of closing the dialog ends in
 * onDismiss, which reports the checkbox state to ControllerNoteViewModel. That report depends on
 * onCreateView and onActivityCreated having already run.
 */
package com.hp.omencommandcenter.view.launchpad

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.viewmodel.ControllerNoteViewModel
import javax.inject.Inject

class LaunchpadNotificationFragment : DialogFragment() {


    companion object Factory
    {
        /**
         * Create a new instance of LaunchpadNotificationFragment.
         */
        fun newInstance(type: Int): LaunchpadNotificationFragment
        {
            // The type goes into the arguments bundle under "TYPE" so that it survives fragment
            // re-creation. onCreateView reads it back with the same key.
            val notificationBundle = Bundle()
            notificationBundle.putInt("TYPE", type);
            val fragment = LaunchpadNotificationFragment()
            fragment.arguments = notificationBundle
            return fragment
        }
    }


    /**
     * Filled by the injection call in onCreate, and needed when onActivityCreated builds the view
     * model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ControllerNoteViewModel

    private lateinit var close: ImageView
    private lateinit var title: TextView
    private lateinit var image: ImageView
    private lateinit var text: TextView
    private lateinit var subText: TextView
    private lateinit var checkBox: CheckBox
    private lateinit var darkButton: Button
    private lateinit var lightButton: Button


    /**
     * Opens the system Bluetooth settings and then dismisses, so onDismiss still reports the
     * checkbox state.
     */
    private fun openBluetoothSettings() {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_BLUETOOTH_SETTINGS
        startActivity(intent)
        dismiss()
    }


    /**
     * Type 1 shows only a close button. Types 2 and 3 show a close button plus a
     * Bluetooth-settings button, and differ in their strings, their image and whether subText is
     * visible. Any other value leaves the layout as inflated. Listeners are attached here because
     * lightButton closes the dialog in state 1 but opens settings in states 2 and 3.
     */
    private fun showState(state: Int) {

        when (state) {

            1 -> {
                title.text = getString(R.string.launchpad_controller_ready_title)
                image.setImageResource(R.drawable.controller_stream)
                text.text = getString(R.string.launchpad_controller_ready_text)
                // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
                subText.visibility = View.INVISIBLE

                darkButton.visibility = View.GONE
                lightButton.text = getString(R.string.launchpad_tutorial_close)

                lightButton.setOnClickListener {
                    dismiss()
                }

            }

            2 -> {
                title.text = getString(R.string.launchpad_controller_visible_title)
                image.setImageResource(R.drawable.controller_not_visible)
                text.text = getString(R.string.launchpad_controller_visible_text)
                subText.visibility = View.VISIBLE

                darkButton.visibility = View.VISIBLE
                darkButton.text = getString(R.string.launchpad_tutorial_close)
                lightButton.text = getString(R.string.launchpad_controller_bluetooth)

                darkButton.setOnClickListener {
                    dismiss()
                }

                lightButton.setOnClickListener {
                    openBluetoothSettings()
                }

            }


            3 -> {
                title.text = getString(R.string.launchpad_controller_paired_title)
                image.setImageResource(R.drawable.controller_not_paired)
                text.text = getString(R.string.launchpad_controller_paired_text)
                subText.visibility = View.INVISIBLE

                darkButton.visibility = View.VISIBLE
                darkButton.text = getString(R.string.launchpad_tutorial_close)
                lightButton.text = getString(R.string.launchpad_controller_bluetooth)

                darkButton.setOnClickListener {
                    dismiss()
                }

                lightButton.setOnClickListener {
                    openBluetoothSettings()
                }

            }


            else -> { }
        }
    }


    /**
     * Stretches the dialog window to fill the screen. The null-aware calls skip this when the
     * fragment has no dialog.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so each dialog instance gets its own ControllerNoteViewModel.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ControllerNoteViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OmenApplication.appComponent.inject(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.launchpad_game_notification, container, false)

        close = view.findViewById(R.id.close_button)
        title = view.findViewById(R.id.tutorial_title)
        image = view.findViewById(R.id.notification_image)
        text = view.findViewById(R.id.textView13)
        subText = view.findViewById(R.id.textView14)
        checkBox = view.findViewById(R.id.checkBox6)
        darkButton = view.findViewById(R.id.view_later_button)
        lightButton = view.findViewById(R.id.next_button)

        close.setOnClickListener {
            dismiss()
        }

        // Only outside taps are blocked, because the dialog is not made non-cancelable and the
        // back key can still close it.
        dialog?.setCanceledOnTouchOutside(false)

        // Throws if the fragment was created without arguments or with a non-Int type. newInstance
        // always supplies one.
        val type = this.arguments!!.get("TYPE") as Int
        showState(type)

        return view
    }

    /**
     * Reached from the close icon, the buttons, the Bluetooth path and the back key alike. It
     * passes whether the checkbox was ticked when the dialog closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.dismissControllerNote(checkBox.isChecked)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
