/*
 * Shows the login success screen and forwards the CONNECTED_CONTINUE key from its continue button
 * to the StartupViewModel shared through the activity's store.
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

class LoginSuccessFragment: Fragment() {
    companion object {
        fun newInstance() =
            LoginSuccessFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: StartupViewModel

    private lateinit var continueButton: Button

    /**
     * The inject call fills viewModelFactory, which the provider call reads, so the two steps
     * cannot swap; onCreate runs before onCreateView, so viewModel is set when the click listener
     * is created.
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
        val view = inflater.inflate(R.layout.login_success, container, false)

        continueButton = view.findViewById(R.id.continueButton)

        // Only a string key reaches the view model; the next step is decided there.
        continueButton.setOnClickListener {
            viewModel.onButtonClick("CONNECTED_CONTINUE")
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
