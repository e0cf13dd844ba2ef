/*
 * Shows a dialog that runs network diagnostics through DiagnosticsViewModel and displays the state
 * the view model reports. onCreate injects the factory, gets the view model and subscribes to its
 * status and results LiveData. onCreateView binds the views, starts the loader animations and
 * wires up the close and run buttons. Status strings switch the UI between a loading group and a
 * results group, or close the dialog and show an error dialog. A non-null results object fills the
 * result texts using its own colour and font.
 */
package com.hp.omencommandcenter.view.gamestream

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.model.UIView
import com.hp.omencommandcenter.util.StreamErrorDialog
import com.hp.omencommandcenter.viewmodel.DiagnosticsViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class DiagnosticsFragment : DialogFragment() {
    /**
     * Filled by appComponent.inject in onCreate, which must run before the ViewModelProvider call
     * that reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: DiagnosticsViewModel
    private val disposables = CompositeDisposable()

    /**
     * These views are bound in onCreateView. The LiveData observers only fire once the fragment is
     * started, which is after onCreateView, so the views are set by then.
     */
    private lateinit var closeButton: TextView
    private lateinit var runButton: Button
    private lateinit var bandwidthLoader: ImageView
    private lateinit var pingLoader: ImageView
    private lateinit var packetLossLoader: ImageView
    private lateinit var loadingGroup: Group
    private lateinit var resultsGroup: Group
    private lateinit var ratingResult: TextView
    private lateinit var bandwidthResult: TextView
    private lateinit var pingResult: TextView
    private lateinit var packetLossResult: TextView

    companion object {
        /**
         * Takes no arguments; the fragment gets all of its state from the injected view model.
         */
        fun create() : DiagnosticsFragment {
            return DiagnosticsFragment()
        }
    }
    /**
     * Puts the screen back into the idle state with results visible, so the next run-button click
     * starts a new run. Color.parseColor throws IllegalArgumentException if textColor is not a
     * colour string such as "#RRGGBB".
     */
    private fun showResults(r: UIView) {
        Timber.d("Handle Results")
        runButton.isActivated = false
        loadingGroup.visibility = View.INVISIBLE
        resultsGroup.visibility = View.VISIBLE
        runButton.setText(getString(R.string.diag_run))
        ratingResult.text = r.rating
        bandwidthResult.text = r.bandwidth
        pingResult.text = r.ping
        packetLossResult.text = r.packetLoss
        val color = r.textColor
        ratingResult.setTextColor(Color.parseColor(color))
        bandwidthResult.setTextColor(Color.parseColor(color))
        pingResult.setTextColor(Color.parseColor(color))
        packetLossResult.setTextColor(Color.parseColor(color))
        // Results use the venus_rising font, and resetResultViews switches back to gotham_book.
        // The activity!! calls throw if the fragment is not attached.
        bandwidthResult.typeface = ResourcesCompat.getFont(activity!!, R.font.venus_rising) 
        pingResult.typeface = ResourcesCompat.getFont(activity!!, R.font.venus_rising)
        packetLossResult.typeface = ResourcesCompat.getFont(activity!!, R.font.venus_rising)
    }

    /**
     * Only these four status strings have an effect; any other value is logged and ignored. Both
     * error statuses end the session in the view model, dismiss this dialog and show a
     * StreamErrorDialog tagged "stream_error".
     */
    private fun handleStatus(s: String) {
        Timber.d("Handle status: $s")
        when (s) {
            "STATUS_RUNNING" -> {
                // Only the rating is cleared here. The other results keep their old text, but they
                // are hidden because the results group becomes invisible.
                ratingResult.text = "-"
                runButton.isActivated = true
                loadingGroup.visibility = View.VISIBLE
                resultsGroup.visibility = View.INVISIBLE
                runButton.text = getString(R.string.diag_stop)
            }

            "STATUS_STOPPED" -> {
                runButton.isActivated = false
                loadingGroup.visibility = View.INVISIBLE
                resultsGroup.visibility = View.VISIBLE
                runButton.text = getString(R.string.diag_run)
            }

            "STATUS_ERROR" -> {
                viewModel.closeDiagnostics()
                dismiss()

                val error = R.string.diag_error
                // fragmentManager is null once the fragment is detached, and then no error dialog
                // is shown.
                fragmentManager?.let {
                    StreamErrorDialog
                        .newInstance( R.string.stream_error_title, error, android.R.string.ok)
                        .show(it, "stream_error")
                }
            }

            "STATUS_NO_NETWORK" -> {
                viewModel.closeDiagnostics()
                dismiss()

                val error = R.string.stream_error_default
                fragmentManager?.let {
                    StreamErrorDialog
                        .newInstance( R.string.stream_error_title, error, android.R.string.ok)
                        .show(it, "stream_error")
                }
            }
        }
    }

    /**
     * Restores the placeholders: "-" for the rating and "--" for the measurements, all in white
     * with the gotham_book font. Used when the user stops a run.
     */
    private fun resetResultViews() {
        ratingResult.text = "-"
        bandwidthResult.text = "--"
        pingResult.text= "--"
        packetLossResult.text = "--"
        ratingResult.setTextColor(Color.parseColor("#ffffff"))
        bandwidthResult.setTextColor(Color.parseColor("#ffffff"))
        pingResult.setTextColor((Color.parseColor("#ffffff")))
        packetLossResult.setTextColor(Color.parseColor("#ffffff"))
        bandwidthResult.typeface = ResourcesCompat.getFont(activity!!, R.font.gotham_book)
        pingResult.typeface = ResourcesCompat.getFont(activity!!, R.font.gotham_book)
        packetLossResult.typeface = ResourcesCompat.getFont(activity!!, R.font.gotham_book)
    }

    private fun observeViewModel() {
        // Using the fragment rather than a view lifecycle as owner means these observers are
        // registered once in onCreate and stay active until the fragment is destroyed.
        viewModel.status.observe(this, Observer { this.handleStatus(it) })
        viewModel.results.observe(this, Observer { r: UIView? ->
            if (r != null) {
                Timber.d("Get results: $r")
                showResults(r)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate()")
        super.onCreate(savedInstanceState)

        OmenApplication.appComponent.inject(this)
        // Scoping to this fragment keeps the same view model across configuration changes for as
        // long as the fragment exists.
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            DiagnosticsViewModel::class.java)
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView()")

        val view = inflater.inflate(R.layout.diag_main, container, false)
        closeButton = view.findViewById(R.id.close_button)
        runButton = view.findViewById(R.id.run_button)
        bandwidthLoader = view.findViewById(R.id.bandwidth_loader)
        pingLoader = view.findViewById(R.id.ping_loader)
        packetLossLoader = view.findViewById(R.id.packet_loss_loader)
        loadingGroup = view.findViewById(R.id.loading_group)
        resultsGroup = view.findViewById(R.id.results_group)
        ratingResult = view.findViewById(R.id.rating_result)
        bandwidthResult = view.findViewById(R.id.band_result)
        pingResult = view.findViewById(R.id.ping_result)
        packetLossResult = view.findViewById(R.id.packet_result)
        // The spinners stay hidden until a STATUS_RUNNING status makes the loading group visible.
        loadingGroup.visibility = View.INVISIBLE
        // The casts assume the layout gives each loader an AnimationDrawable, and they throw
        // ClassCastException otherwise. The animations start once here and keep running; only the
        // group's visibility shows or hides them.
        val bandwidthAnim = bandwidthLoader.getDrawable() as AnimationDrawable
        bandwidthAnim.start()
        val pingAnim = pingLoader.getDrawable() as AnimationDrawable
        pingAnim.start()
        val packetAnim = packetLossLoader.getDrawable() as AnimationDrawable
        packetAnim.start()

        val dialog = dialog
        // dialog is non-null only when the fragment is shown as a dialog. Tapping outside it then
        // does not cancel it.
        dialog?.setCanceledOnTouchOutside(false)

        closeButton.setOnClickListener {
            viewModel.closeDiagnostics()
            dismiss()
        }

        runButton.setOnClickListener {
            Timber.d("Diagnostics button clicked.")
            // The activated flag is the running state. STATUS_RUNNING sets it, and STATUS_STOPPED
            // or a results value clears it. Stopping resets the result views right away, but the
            // button only changes once the view model posts a new status.
            if (runButton.isActivated) {
                Timber.d("Currently running, stopping diagnostics...")
                viewModel.resetDiagnostics()
                resetResultViews()
            } else {
                Timber.d("Diagnostics NOT running, starting...")
                viewModel.startDiagnostics()
            }
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Back-press cancellation ends the session in the view model just as the close button does.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.closeDiagnostics()
    }
}
