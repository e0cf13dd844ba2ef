/*
 * Shows a pull-to-refresh screen and, on each swipe, asks the activity-scoped MainViewModel to
 * check for a host. Dagger injection in onCreate supplies the factory that onActivityCreated uses
 * to get the shared MainViewModel, so injection must come first. The refresh listener reads the
 * view model only when a swipe happens, which is after onActivityCreated has set it.
 */
package com.hp.omencommandcenter.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.viewmodel.MainViewModel
import javax.inject.Inject
import timber.log.Timber

class NoHostsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MainViewModel

    private lateinit var swipeRefresh: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate()")
        super.onCreate(savedInstanceState)
        // Must run before onActivityCreated reads viewModelFactory, or that lateinit access
        // throws.
        OmenApplication.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.content_no_hosts, container, false)
        swipeRefresh = view.findViewById(R.id.no_hosts_swipe)
        swipeRefresh.setOnRefreshListener {
            viewModel.checkForHost()
            // Clears the spinner at once instead of waiting for checkForHost to finish.
            swipeRefresh.isRefreshing = false
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping to the activity returns the same MainViewModel instance the activity and its
        // other fragments get.
        viewModel = ViewModelProvider(activity!!, viewModelFactory)
            .get(MainViewModel::class.java)
        val activity = activity as? AppCompatActivity
        activity?.supportActionBar?.apply {
            title = this@NoHostsFragment.getString(R.string.app_name)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): NoHostsFragment {
            return NoHostsFragment()
        }
    }
}
