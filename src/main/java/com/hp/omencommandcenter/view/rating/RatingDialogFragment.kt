/*
 * Runs a two-step app-rating prompt inside a MaterialDialog with three panels: main, rate and
 * feedback. Clicks only call AppRatingViewModel, and the view model answers with action strings on
 * its navigation LiveData. The observer turns those strings into a panel swap, a store launch, a
 * feedback email or a dismissal. onCreate injects the factory, onCreateDialog builds the views and
 * wires the clicks, and onActivityCreated creates the view model and starts observing.
 */
package com.hp.omencommandcenter.view.rating

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.viewmodel.AppRatingViewModel
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import javax.inject.Inject

class RatingDialogFragment : DialogFragment() {
    /**
     * Recipient of the mailto URI that sendFeedback builds.
     */
    private val feedbackEmail = "app.feedback@mail.example"

    companion object Factory {
        /**
         * Create a new instance of RatingDialogFragment.
         */
        fun newInstance(): RatingDialogFragment =
                RatingDialogFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AppRatingViewModel

    private lateinit var closeButton: ImageView
    private lateinit var mainView: View
    private lateinit var rateView: View
    private lateinit var feedbackView: View
    private lateinit var onTargetButton: ImageView
    private lateinit var missesMarkButton: ImageView
    private lateinit var sureButton: Button
    private lateinit var noButton: Button
    private lateinit var remindMeLaterButton: TextView
    private lateinit var feedbackButton: Button
    private lateinit var nevermindButton: Button

    /**
     * Looks for activities that handle the market: URI and launches the first one from the
     * com.android.vending package by explicit component. If none is found, it opens the web store
     * page instead. The dialog is dismissed on both paths.
     */
    private fun openStorePage() {
        val appPackageName = activity!!.packageName
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
        val pm = context!!.packageManager
        val resolveInfos: List<ResolveInfo> = pm.queryIntentActivities(intent, 0)
        var ok = false
        for (ri in resolveInfos) {
            // Other apps that also accept market: links are skipped, so only the Play Store is
            // targeted.
            if (ri.activityInfo.applicationInfo.packageName != "com.android.vending") continue
            val activity = ri.activityInfo
            val name = ComponentName(activity.applicationInfo.packageName, activity.name)
            // These flags start the store in its own task and clear any activities above it there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.component = name
            context!!.startActivity(intent)
            dismiss()
            ok = true
            break
        }
        if (!ok) {
            context!!.startActivity(
                    Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
            )
            dismiss()
        }
    }

    /**
     * The observer is bound to this fragment's lifecycle. "ON_TARGET" and "MISSES_MARK" swap
     * panels, "LEAVE_REVIEW" and "SEND_FEEDBACK" leave the app, and "CLOSE_BUTTON" dismisses. Any
     * other string does nothing.
     */
    private fun observeActions() {

        // React to the steps of the rating flow
        viewModel.navigation.observe(
            this,
            Observer { action ->
                when (action) {
                    "ON_TARGET" -> {
                        // Hiding the main panel and showing the rate panel moves the prompt to its
                        // second step without changing the dialog.
                        mainView.visibility = View.INVISIBLE
                        rateView.visibility = View.VISIBLE

                        return@Observer
                    }
                    "MISSES_MARK" -> {
                        mainView.visibility = View.INVISIBLE
                        feedbackView.visibility = View.VISIBLE

                        return@Observer
                    }
                    "LEAVE_REVIEW" -> {
                        openStorePage()

                        return@Observer
                    }
                    "SEND_FEEDBACK" -> {
                        sendFeedback()

                        return@Observer
                    }
                    "CLOSE_BUTTON" -> {
                        dismiss()

                        return@Observer
                    }
                }
            }
        )
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email. If the launch
     * throws, the error is logged and the dialog stays open.
     */
    private fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$feedbackEmail")
        intent.putExtra(Intent.EXTRA_SUBJECT, "OMEN Gaming Hub Android Feedback")
        try {
            startActivity(Intent.createChooser(intent, "Send feedback..."))
            dismiss()
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Error launching intent.")
        }
    }


    /**
     * Returns the MaterialDialog itself as the Dialog. The views are looked up in its custom view
     * because this fragment has no onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = com.afollestad.materialdialogs.MaterialDialog(activity!!)
        // Makes the back key and outside taps unable to close the dialog, so only navigation
        // actions dismiss it.
        builder.cancelable(false)

        // Use the rating layout as the dialog's custom view
        builder.customView(viewRes = R.layout.rating_container, noVerticalPadding = true)
        val view = builder.getCustomView()

        closeButton = view.findViewById(R.id.close_button)
        mainView = view.findViewById(R.id.main_view)
        rateView = view.findViewById(R.id.rating_view)
        feedbackView = view.findViewById(R.id.feedback_view)
        onTargetButton = view.findViewById(R.id.on_target_button)
        missesMarkButton = view.findViewById(R.id.misses_mark_button)
        noButton = view.findViewById(R.id.no_button)
        sureButton = view.findViewById(R.id.yes_button)
        remindMeLaterButton = view.findViewById(R.id.remind_later_button)
        feedbackButton = view.findViewById(R.id.feedback_button)
        nevermindButton = view.findViewById(R.id.nevermind_button)

        // These listeners use viewModel, which is set later in onActivityCreated. They work
        // because clicks can only arrive after the dialog is shown in onStart, which comes after
        // onActivityCreated.
        closeButton.setOnClickListener { viewModel.dismissRating(false) }
        onTargetButton.setOnClickListener { viewModel.onRatingChoice("ON_TARGET") }
        missesMarkButton.setOnClickListener { viewModel.onRatingChoice("MISSES_MARK") }

        sureButton.setOnClickListener { viewModel.leaveReview() }
        noButton.setOnClickListener { viewModel.dismissRating(false) }
        remindMeLaterButton.setOnClickListener { viewModel.remindLater() }

        feedbackButton.setOnClickListener { viewModel.sendFeedback() }
        nevermindButton.setOnClickListener { viewModel.dismissRating(false) }

        builder.setCanceledOnTouchOutside(false)

        // Sets the window background to the app's drawer colour behind the custom layout.
        builder.window!!.setBackgroundDrawableResource(R.color.nav_drawer_bg_color)

        return builder
    }

    override fun onStart() {
        super.onStart()

        val h1 = mainView.height

        val h2 = rateView.height

        val h3 = feedbackView.height

        val params = dialog!!.window!!.attributes
        val h4 = params.height
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        timber.log.Timber.d("onActivityCreated()")
        super.onActivityCreated(savedInstanceState)

        // Observing starts only after the view model exists and the panel views were bound in
        // onCreateDialog.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AppRatingViewModel::class.java)
        observeActions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        timber.log.Timber.d("onCreate()")
        super.onCreate(savedInstanceState)
        // Injection has to come first because onActivityCreated reads viewModelFactory.
        OmenApplication.appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
