/*
 * Shows the login error screen, and when its continue button is tapped passes the
 * LOGIN_ERROR_CONTINUE key to the StartupViewModel from the activity's store, the same instance
 * the other login screens act on.
 */
package com.hp.omencommandcenter.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.viewmodel.StartupViewModel
import javax.inject.Inject
import timber.log.Timber

class LoginErrorsFragment: Fragment() {
    companion object {
        fun newInstance() =
                LoginErrorsFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: StartupViewModel

    private lateinit var networkErrorContinueButton: Button

    /**
     * Injection has to come before the provider call, since viewModelFactory is lateinit and read
     * there; viewModel must also be set here, before onCreateView installs a listener that uses
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        OmenApplication.appComponent.inject(this)

        // Bind to the activity
        viewModel = ViewModelProvider(activity!!, viewModelFactory)
                .get(StartupViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        val view = inflater.inflate(R.layout.login_errors, container, false)

        networkErrorContinueButton = view.findViewById(R.id.networkErrorContinueButton)

        // The listener only forwards a key, so whatever follows the error screen is left to the
        // view model.
        networkErrorContinueButton.setOnClickListener {
            viewModel.onButtonClick("LOGIN_ERROR_CONTINUE")
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
