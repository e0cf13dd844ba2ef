package com.hp.omencommandcenter.view.gamestream

import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.domain.glide.GlideApp
import com.hp.omencommandcenter.model.App
import com.hp.omencommandcenter.viewmodel.LaunchpadViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Lists apps. A title tap starts a stream, and a favorite tap adds or removes that app from
 * favorites.
 */
class BrowseAppsDialogFragment: DialogFragment(){
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var loaderView: ImageView
    private lateinit var appsList: RecyclerView
    private lateinit var viewModel: LaunchpadViewModel
    private lateinit var browseAppsAdapter: AppBrowseAdapter;

    private fun bindSubscriptions() {
        timber.log.Timber.d("setUpBrowseSubscriptions()");

        // Launch events are handled on the main thread, since the handler calls back into this
        // fragment.
        disposables.add(browseAppsAdapter.getLaunchEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Consumer<App>{
                override fun accept(app: App) {
                    viewModel.startStream(app)
                    dismiss()
                }
            }))

        // Favorite changes are applied on a background scheduler. The adapter has already flipped
        // isFavorite, so the handler only persists the current flag.
        disposables.add(browseAppsAdapter.getFavoriteEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe(object: Consumer<App> {
                    override fun accept(app: App) {
                        if (app.isFavorite) {
                            viewModel.addFavorite(app)
                        } else {
                            viewModel.removeFavorite(app)
                        }
                    }
                })
        )

        // The adapter shows whatever favorites list the view model emits. A null emission keeps
        // the previous list.
        viewModel.allApps.observe(this, Observer<List<App>>{
            it: List<App>? ->
            if(it != null) {
                browseAppsAdapter.updateApps(it)
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog(activity!!)
            .title(R.string.browse_apps_title)
            .cancelable(false)
            .customView(R.layout.launchpad_apps_list)
            .negativeButton(R.string.dismiss, click = { timber.log.Timber.d("Fragment dismissed.") })
        val dialogView = dialog.getCustomView()
        loaderView = dialogView.findViewById(R.id.browse_apps_loader)
        appsList = dialogView.findViewById(R.id.browse_apps_list)
        val errorMessageText = dialogView.findViewById<TextView>(R.id.browse_apps_error)
        val errorMessageIcon = dialogView.findViewById<ImageView>(R.id.browse_icon_warning)
        (loaderView.background as AnimationDrawable).start()
        // browseAppsAdapter is lateinit and assigned in onCreate, so reaching this line before onCreate has
        // run throws.
        appsList.adapter = browseAppsAdapter
        appsList.layoutManager = LinearLayoutManager(activity)
        val window = dialog.getWindow()!!
        window.setBackgroundDrawableResource(R.color.nav_drawer_bg_color)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this fragment shares the view model with others in that
        // activity, and it outlives the dialog.
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(LaunchpadViewModel::class.java)
        // trackAllAppsView runs only on a fresh creation, not when restored from saved state.
        if(savedInstanceState == null) {
            viewModel.trackAllAppsView()
        }
        // The Rx subscriptions go into disposables, and the LiveData observer is tied to this
        // fragment's lifecycle.
        bindSubscriptions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var emptyAppList = ArrayList<App>()
        // Starts empty. Rows arrive through the favorites observer.
        browseAppsAdapter = AppBrowseAdapter(emptyAppList, GlideApp.with(this))
        OmenApplication.appComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    companion object BrowseAppsFactory {
        fun newInstance(): BrowseAppsDialogFragment {
            return BrowseAppsDialogFragment()
        }
    }
}
