/*
 * Shows a list of games for streaming and a grid of favorite apps, and starts streams from them.
 * The activity-scoped LaunchpadViewModel is the centre: the fragment sends it clicks, refreshes
 * and favorite changes, and observes its LiveData for list contents, load status, stream status
 * and session data. Rx streams from the two adapters feed user actions back into the view model.
 * These subscriptions are added to a shared CompositeDisposable in onCreateView, and the LiveData
 * observers are attached in onActivityCreated once viewModel exists. Stream status strings lock
 * and unlock the UI while a session starts.
 */
package com.hp.omencommandcenter.view.gamestream

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.domain.glide.GlideApp
import com.hp.omencommandcenter.model.App
import com.hp.omencommandcenter.model.StreamSession
import com.hp.omencommandcenter.util.StreamErrorDialog
import com.hp.omencommandcenter.view.MainActivity
import com.hp.omencommandcenter.view.launchpad.LaunchpadNotificationFragment
import com.hp.omencommandcenter.view.rating.RatingDialogFragment
import com.hp.omencommandcenter.view.stream.StreamActivity
import com.hp.omencommandcenter.viewmodel.LaunchpadViewModel
import com.hp.omencommandcenter.widget.AutoGridRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GameStreamFragment : Fragment() {

    companion object {
        /**
         * Codes for setGamesListState. Only their distinctness matters; any other value falls
         * through to its else branch and changes nothing.
         */
        private const val GAMES_LIST_STATE_ERROR = 1
        private const val GAMES_LIST_STATE_LOADING = 2
        private const val GAMES_LIST_STATE_NO_GAMES = 3
        private const val GAMES_LIST_STATE_GAMES = 4
        /**
         * Given to the tutorial as its target request code; onActivityResult shows the controller
         * dialog when a result with this code arrives.
         */
        private const val TUTORIAL_REQUEST_CODE = 1234
        /**
         * Tag used both to show the rating dialog and to check whether it is already on screen, so
         * it is never stacked twice.
         */
        private const val DIALOG_TAG_RATING = "app_rating"

        fun newInstance(): GameStreamFragment {
            return GameStreamFragment()
        }
    }

    /**
     * Must be set before onActivityCreated reads it; the inject call in onCreate is what fills it
     * here.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var remoteDesktopButton: LinearLayout
    private lateinit var gamesListSpinnerContainer: RelativeLayout
    private lateinit var gamesListSpinner: AppCompatSpinner
    private lateinit var gamesList: RecyclerView
    private lateinit var gamesListLoader: ImageView
    private lateinit var gamesListEmptyMessage: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var gamesListError: LinearLayout
    private lateinit var favoriteAppsList: AutoGridRecyclerView
    private lateinit var favoriteAppsPlaceholder: TextView
    private lateinit var favoriteAppsButton: FloatingActionButton

    private lateinit var gamesListAdapter: LaunchpadGameAdapter
    private lateinit var favoriteAppsAdapter: FavoriteAppsAdapter

    /**
     * Last loader created by showLoader. showStreamError dismisses this reference, while
     * hideLoader finds the loader by its "loader" tag instead.
     */
    private var loaderFragment: LoaderDialogFragment? = null

    /**
     * Holds the adapter subscriptions. It is cleared per view and disposed only when the fragment
     * itself is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()
    private lateinit var viewModel: LaunchpadViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        timber.log.Timber.d("onCreate()")
        super.onCreate(savedInstanceState)
        OmenApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        timber.log.Timber.d("onCreateView()")
        val root = inflater.inflate(R.layout.launchpad_main, container, false)

        remoteDesktopButton = root.findViewById(R.id.remote_desktop_button)
        gamesListSpinnerContainer = root.findViewById(R.id.spinner_container)
        gamesListSpinner = root.findViewById(R.id.games_list_spinner)
        gamesList = root.findViewById(R.id.recent_apps_list)
        gamesListLoader = root.findViewById(R.id.recent_apps_loader)
        gamesListEmptyMessage = root.findViewById(R.id.no_games_message)
        swipeRefresh = root.findViewById(R.id.recent_apps_refresh)
        gamesListError = root.findViewById(R.id.error_view)
        favoriteAppsList = root.findViewById(R.id.favorite_apps_list)
        favoriteAppsPlaceholder = root.findViewById(R.id.placeholder_text)
        favoriteAppsButton = root.findViewById(R.id.apps_fab)

        // Both adapters start with empty lists; the LiveData observers fill them later.
        val gamesListEmptyData = ArrayList<App>()
        gamesListAdapter = LaunchpadGameAdapter(gamesListEmptyData, GlideApp.with(this))
        val favoriteAppsEmptyData = ArrayList<App>()
        favoriteAppsAdapter = FavoriteAppsAdapter(favoriteAppsEmptyData, GlideApp.with(this))

        // Must follow adapter creation, because it subscribes to the adapters' event streams.
        subscribeAdapters()

        val tempAdapter = ArrayAdapter.createFromResource(context!!, R.array.launchpad_spinner, R.layout.spinner_item)
        tempAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        gamesListSpinner.adapter = tempAdapter

        // Observe the temporary display list LiveData
        val gamesObserver = object : Observer<List<App>> {
            override fun onChanged(apps: List<App>) {
                timber.log.Timber.d("Games list data, ${apps.size} games")
                @Suppress("IfThenToElvis")
                if (apps.isEmpty()) {
                    setGamesListState(GAMES_LIST_STATE_NO_GAMES)
                } else {
                    setGamesListState(GAMES_LIST_STATE_GAMES)
                }
                gamesListAdapter.updateGames(apps)
            }
        }

        gamesListSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                timber.log.Timber.d("Selected pos $position with id $id")
                // Remove then observe to make sure only one observer remains
                val dataToRemove = viewModel.displayedApps
                dataToRemove.removeObserver(gamesObserver)
                viewModel.selectAppList(position)
                viewModel.displayedApps.observe(viewLifecycleOwner, gamesObserver)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Set up animation frame
        val loaderDrawable = gamesListLoader.background as AnimationDrawable
        loaderDrawable.start()

        gamesList.setHasFixedSize(true)
        gamesList.layoutManager = LinearLayoutManager(activity)
        gamesList.adapter = gamesListAdapter

        favoriteAppsList.adapter = favoriteAppsAdapter

        remoteDesktopButton.setOnClickListener {
            // Starts a stream without naming an app, unlike the list and favorite clicks.
            viewModel.startStream()
        }

        swipeRefresh.setOnRefreshListener {
            // Shows the loading state at once; loadStatus and the games observer replace it when
            // new data arrives.
            setGamesListState(GAMES_LIST_STATE_LOADING)
            viewModel.refreshRecentApps(false)
        }

        favoriteAppsButton.setOnClickListener {
            // Open dialog for app browser
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                viewModel.trackBrowseApps()
                BrowseAppsDialogFragment.newInstance().show(fragmentManager, "browse")
            }
        }

        return root
    }

    private fun showControllerDialog() {
        // A delay of zero or less means the controller note is not shown; the tag check stops a
        // second copy.
        val showHelp = viewModel.getControllerNoteDelay()
        if (showHelp > 0) {
            val fragmentManager = fragmentManager
            if (fragmentManager != null && fragmentManager.findFragmentByTag("controller") == null) {
                LaunchpadNotificationFragment.newInstance(showHelp).show(fragmentManager, "controller")
            }
        }
    }

    private fun showTutorial() {
        val fragmentManager = fragmentManager
        if (fragmentManager != null && fragmentManager.findFragmentByTag("tutorial") == null) {
            val tutorial = LaunchpadTutorialDialog.newInstance()
            // Sets this fragment as target so the tutorial can report back through
            // onActivityResult with TUTORIAL_REQUEST_CODE.
            tutorial.setTargetFragment(this, TUTORIAL_REQUEST_CODE)
            tutorial.show(fragmentManager, "tutorial")
            // Marked viewed only when the tutorial was actually shown, not when an instance with
            // the tag already existed.
            viewModel.markTutorialViewed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        timber.log.Timber.d("onActivityCreated()")
        super.onActivityCreated(savedInstanceState)
        // The activity is the ViewModel's owner
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(LaunchpadViewModel::class.java)

        // A null bundle means first creation. Tracking, the initial refresh and the tutorial or
        // controller note therefore run once, not again after a configuration change.
        if (savedInstanceState == null) {
            viewModel.trackLaunchpadView()
            viewModel.refreshRecentApps(true)
            // Show tutorial
            if (!viewModel.hasViewedTutorial()) {
                showTutorial()
            } else {
                showControllerDialog()
            }
        }

        // Runs on every activity creation, because each new view has its own viewLifecycleOwner
        // and earlier observers were removed with the old view.
        subscribeViewModel()
        // Set initial title state for parent Activity
        (activity as? MainActivity)?.setToolbarTitle(getString(R.string.gamestream_title3))
    }

    /**
     * Only the tutorial's code is handled; results with any other request code are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            TUTORIAL_REQUEST_CODE -> showControllerDialog()
        }
    }

    private fun setFavoritesEmptyState(favoritesEmpty: Boolean) {
        if (favoritesEmpty) {
            favoriteAppsPlaceholder.visibility = View.VISIBLE
            favoriteAppsList.visibility = View.GONE
        } else {
            favoriteAppsPlaceholder.visibility = View.GONE
            favoriteAppsList.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        timber.log.Timber.d("onDestroy()")
        super.onDestroy()
        // dispose, unlike clear, makes the container unusable. That fits here because the fragment
        // itself is ending.
        compositeDisposable.dispose()
    }

    override fun onDestroyView() {
        timber.log.Timber.d("onDestroyView()")
        super.onDestroyView()
        // clear keeps the container reusable, so subscribeAdapters can add new subscriptions when
        // onCreateView runs again.
        compositeDisposable.clear()
    }

    private fun subscribeAdapters() {
        timber.log.Timber.d("setUpAdapterSubscriptions()")
        // Subscribe to recycler item favorite status changes
        compositeDisposable.add(gamesListAdapter.favoriteStream
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { app: App ->
                    if (app.isFavorite) {
                        viewModel.addFavorite(app)
                    } else {
                        viewModel.removeFavorite(app)
                    }
                })

        // Launch games when selected
        compositeDisposable.add(gamesListAdapter.selectStream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { app: App ->
                    if (gamesListAdapter.isActive) {
                        viewModel.startStream(app)
                    }
                })

        // Launch favorites when selected
        compositeDisposable.add(favoriteAppsAdapter.selectionEvents
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { app: App ->
                    if (favoriteAppsAdapter.isEnabled) {
                        viewModel.startStream(app)
                    }
                })

        // Un-favorite items when removed
        compositeDisposable.add(favoriteAppsAdapter.removalEvents
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { app: App ->
                    viewModel.removeFavorite(app)
                })
    }

    // Subscribe to streaming status and session details
    private fun subscribeViewModel() {
        timber.log.Timber.d("setUpSubscriptions()")

        // Observe stream status
        viewModel.refreshStatus.observe(viewLifecycleOwner, Observer { status: String? ->
            status?.let {
                handleStreamStatus(it)
            }
        })

        // Receive session information
        viewModel.streamSessionData.observe(viewLifecycleOwner, Observer { session: StreamSession ->
            // Start activity with passed StreamSession
            val intent = Intent(activity, StreamActivity::class.java)
            intent.putExtra("sessionArgs", session)
            startActivity(intent)
            hideLoader()
        })

        // App rating prompt
        viewModel.controllerNoteState.observe(viewLifecycleOwner, Observer { result: String? ->
            timber.log.Timber.d("Got it $result")
            when (result) {
                "SHOW" -> {
                    // show the rating prompt
                    // check and see if we already did
                    if (fragmentManager?.findFragmentByTag(DIALOG_TAG_RATING) == null) {
                        timber.log.Timber.d("Show Rating fragment")
                        fragmentManager?.let { RatingDialogFragment.newInstance().show(it, DIALOG_TAG_RATING) }
                    }
                }
            }
        })

        // Receive info about the display catalog
        viewModel.loadStatus.observe(viewLifecycleOwner, Observer { status: String? ->
            timber.log.Timber.d("Apps Status Update: $status")
            when (status) {
                "LOADING" -> setGamesListState(GAMES_LIST_STATE_LOADING)
                "ERROR" -> setGamesListState(GAMES_LIST_STATE_ERROR)
                "SUCCESS" -> setGamesListState(GAMES_LIST_STATE_GAMES)
            }
        })

        // Display favorite apps
        viewModel.favoriteApps.observe(viewLifecycleOwner, Observer { apps: List<App>? ->
            apps?.let {
                favoriteAppsAdapter.setApps(it)
                setFavoritesEmptyState(it.isEmpty())
            }
        })
    }

    private fun handleStreamStatus(status: String) {
        // STREAM_LOADING locks the remote desktop button and both adapters, and the literal
        // STEAM_SETUP unlocks them. Every other string goes to showStreamError, which also
        // unlocks.
        when (status) {
            "STREAM_LOADING" -> {
                timber.log.Timber.d("Loading stream...")
                showLoader()
                remoteDesktopButton.isEnabled = false
                gamesListAdapter.isActive = false
                favoriteAppsAdapter.isEnabled = false
            }
            "STEAM_SETUP" -> {
                timber.log.Timber.d("Streaming ready")
                remoteDesktopButton.isEnabled = true
                gamesListAdapter.isActive = true
                favoriteAppsAdapter.isEnabled = true
            }
            else -> showStreamError(status)
        }
    }

    private fun showLoader() {
        loaderFragment = LoaderDialogFragment.newInstance()
        // If the activity is gone, the elvis returns before showing. loaderFragment still holds
        // the new, unshown instance.
        loaderFragment?.show(activity?.supportFragmentManager ?: return, "loader")
    }

    private fun hideLoader() {
        // Looked up by tag so a loader from an earlier fragment instance, which this field would
        // not know, is still dismissed.
        val loaderFragment = activity?.supportFragmentManager?.findFragmentByTag("loader") as? DialogFragment
        loaderFragment?.dismiss()
    }

    /**
     * Starts from the default title and OK button. Only the two incompatibility cases replace all
     * three texts. For example, "SERVER_IN_USE" gives stream_error_title, stream_error_host_in_use
     * and OK, and an unlisted status gives stream_error_default.
     */
    private fun showStreamError(status: String) {
        loaderFragment?.dismiss()
        // Show an alert with the status
        var dialogTitle = R.string.stream_error_title
        var errorMessage: Int
        var dismissText = android.R.string.ok

        when (status) {
            "SERVER_NOT_FOUND" -> errorMessage = R.string.stream_error_no_host
            "NO_CONNECTED_HOST" -> errorMessage = R.string.stream_error_not_connected_host
            "INIT_FAIL" -> errorMessage = R.string.stream_error_init
            "SERVER_IN_USE" -> errorMessage = R.string.stream_error_host_in_use
            "ON_METERED_CONNECTION" -> errorMessage = R.string.stream_error_metered
            "CLIENT_INCOMPATIBLE" -> {
                dialogTitle = R.string.update
                errorMessage = R.string.streaming_update
                dismissText = R.string.done
            }
            "HOST_INCOMPATIBLE" -> {
                dialogTitle = R.string.streaming_update_host
                errorMessage = R.string.streaming_update_desc
                dismissText = R.string.done
            }
            "CLIENT_NOT_CONNECTED" -> errorMessage = R.string.stream_error_network2
            else -> {
                errorMessage = R.string.stream_error_default
            }
        }

        // Show alert that gives the user info
        fragmentManager?.let { StreamErrorDialog.newInstance(dialogTitle, errorMessage, dismissText).show(it, "stream_error") }

        // Enable UI
        remoteDesktopButton.isEnabled = true
        gamesListAdapter.isActive = true
        favoriteAppsAdapter.isEnabled = true
    }

    /**
     * Sets the visibility of the loader, list, empty message, error view and spinner container for
     * one state.
     */
    private fun setGamesListState(state: Int) {
        when (state) {
            // Returns early, so the swipe indicator keeps spinning. The list and spinner container
            // keep their previous visibility under the loader.
            GAMES_LIST_STATE_LOADING -> {
                gamesListEmptyMessage.visibility = View.INVISIBLE
                gamesListLoader.visibility = View.VISIBLE
                swipeRefresh.visibility = View.GONE
                gamesListError.visibility = View.GONE
                return
            }
            GAMES_LIST_STATE_GAMES -> {
                gamesListSpinnerContainer.visibility = View.VISIBLE
                gamesListEmptyMessage.visibility = View.INVISIBLE
                gamesListLoader.visibility = View.GONE
                swipeRefresh.visibility = View.VISIBLE
                gamesList.visibility = View.VISIBLE
                gamesListError.visibility = View.GONE
            }
            GAMES_LIST_STATE_ERROR -> {
                gamesListSpinnerContainer.visibility = View.VISIBLE
                gamesListEmptyMessage.visibility = View.INVISIBLE
                gamesListLoader.visibility = View.GONE
                gamesList.visibility = View.GONE
                swipeRefresh.visibility = View.VISIBLE
                gamesListError.visibility = View.VISIBLE
            }
            GAMES_LIST_STATE_NO_GAMES -> {
                // INVISIBLE rather than GONE keeps the spinner container's space in the layout
                // while there is nothing to filter.
                gamesListSpinnerContainer.visibility = View.INVISIBLE
                gamesListEmptyMessage.visibility = View.VISIBLE
                gamesListLoader.visibility = View.GONE
                gamesList.visibility = View.GONE
                swipeRefresh.visibility = View.VISIBLE
                gamesListError.visibility = View.INVISIBLE
            }
            else -> return
        }
        // Reached only by the three non-loading states; it stops the pull-to-refresh indicator
        // started by the user's swipe.
        swipeRefresh.isRefreshing = false
    }
}
