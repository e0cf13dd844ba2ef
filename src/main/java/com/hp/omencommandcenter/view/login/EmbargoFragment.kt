/*
 * A login-flow screen that only inflates the login_embargo layout and has no behaviour of its own.
 * The activity swaps it in with its factory method.
 */
package com.hp.omencommandcenter.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hp.omencommandcenter.R

class EmbargoFragment : Fragment() {

    companion object {
        fun newInstance(): EmbargoFragment {
            return EmbargoFragment()
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_embargo, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache when the view is torn down, so it never holds views from a destroyed
        // layout.
        clearViewCache()
    }
}
