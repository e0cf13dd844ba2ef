/*
 * Settings screen listing streaming hosts and offering a diagnostics button. onCreate injects the
 * factory and obtains HostListViewModel. onCreateView inflates the layout, creates the host
 * adapter with an empty list and wires the button. onActivityCreated then calls bindViewModel,
 * which depends on both. Host LiveData updates flow into the adapter, and connect taps flow from
 * the adapter through RxJava to viewModel.connectToHost.
 */
package com.hp.omencommandcenter.view.gamestream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import timber.log.Timber
import com.hp.omencommandcenter.view.MainActivity
import com.hp.omencommandcenter.viewmodel.HostListViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SettingsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: HostListViewModel

    private lateinit var hostList: RecyclerView
    private lateinit var hostListAdapter: HostListAdapter
    private lateinit var performanceTestButton: Button

    /**
     * Holds the connect-tap subscription until onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    private fun bindViewModel() {

        // Change the data in the observable bind list to the host data
        viewModel.getHosts().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                hostListAdapter.updateDevices(it)
            }
        })

        // Both schedulers are io, so the handler below runs off the main thread.
        disposables.add(hostListAdapter.connectStream
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe {
                    // The flag is set before connecting, so a repeat tap on the same Device object
                    // is skipped. Row styling reflects the flag only after a later rebind.
                    if (!it.isConnected) {
                        it.isConnected = true
                        viewModel.connectToHost(it)
                    }
                }
        )

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The title is set only when the host activity is MainActivity.
        if (activity is MainActivity) {
            (activity as MainActivity).setToolbarTitle(getString(R.string.menu_settings))
        }
        // This runs here, not in onCreate, because it needs viewLifecycleOwner and the adapter,
        // which exist only after onCreateView.
        bindViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // -- Factory initialization - keep at the top of this method
        Timber.d("onCreate()")
        super.onCreate(savedInstanceState)
        // Fills the lateinit viewModelFactory, which the next line reads. Reading it first would
        // throw UninitializedPropertyAccessException.
        OmenApplication.appComponent.inject(this)
        // Scoped to this fragment, so the ViewModel survives configuration changes with it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(HostListViewModel::class.java)
        // --
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView()")

        val settingsView = inflater.inflate(R.layout.settings_main, container, false)
        hostList = settingsView.findViewById(R.id.host_list)
        performanceTestButton = settingsView.findViewById(R.id.diag_button)

        // Starts empty until the LiveData delivers hosts. The fragment is passed in for string and
        // color lookups.
        hostListAdapter = HostListAdapter(ArrayList(), this)

        // Initialize the host list recycler view
        hostList.layoutManager = LinearLayoutManager(activity)
        hostList.adapter = hostListAdapter

        // go to fragment to start the performance test
        performanceTestButton.setOnClickListener {

            // With no fragmentManager the tap does nothing, and nothing is tracked either.
            fragmentManager?.let { manager ->
                viewModel.trackStreamingPerformance()

                // Show diagnostics window
                val dialog = DiagnosticsFragment.create()
                // The "diagnostics" tag identifies the dialog in the fragment manager.
                dialog.show(manager, "diagnostics")
            }

        }

        // Track the opening only when not restored from a saved state
        if (savedInstanceState == null) {
            viewModel.trackSettingsOpened()
        }

        // Return view
        return settingsView
    }

    override fun onDestroy() {
        Timber.d("onDestroy()")
        super.onDestroy()
        // Once disposed, a CompositeDisposable immediately disposes anything added later.
        disposables.dispose()

        // Detaching lets the RecyclerView drop its reference to the adapter, which holds this
        // fragment.
        hostList.adapter = null
    }

    companion object {

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }

    }
}
