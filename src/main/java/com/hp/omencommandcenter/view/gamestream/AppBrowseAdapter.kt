package com.hp.omencommandcenter.view.gamestream

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.model.App
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Taps are exposed as two event streams, not callbacks. The list is only ever replaced as a whole
 * through updateApps.
 */
class AppBrowseAdapter(appList: List<App>, private var glide: RequestManager) :
    RecyclerView.Adapter<AppBrowseAdapter.AppViewHolder>() {

    private var apps: List<App> = appList
    /**
     * PublishSubject only delivers items sent after subscribing, so taps made before a subscriber
     * attaches are dropped.
     */
    private val launchSubject = PublishSubject.create<App>()
    private val favoriteSubject = PublishSubject.create<App>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return AppViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.launchpad_app_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.titleView.text = apps[position].friendlyName
        glide.load(apps[position]).apply(RequestOptions().placeholder(R.drawable.app_icon)).into(holder.iconView)
        // Click listeners are set once per holder in init. They read this field instead of
        // capturing a position, so it must be refreshed on every bind as holders get recycled.
        holder.boundPosition = position
        val favoritesColor = if(apps[position].isFavorite) R.drawable.favorite_selected else R.drawable.favorite_unselected
        holder.favoriteIcon.setImageResource(favoritesColor)
    }

    override fun getItemCount(): Int {
        return apps.size
    }

    // Ends both event streams.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        launchSubject.onComplete();
        favoriteSubject.onComplete();
    }

    fun getLaunchEvents(): Observable<App> {
        return launchSubject
    }

    fun getFavoriteEvents(): Observable<App> {
        return favoriteSubject
    }

    fun updateApps(appList: List<App>) {
        apps = appList
        // The whole list is swapped, so every row is rebound.
        notifyDataSetChanged()
    }

    inner class AppViewHolder(appView: View) : RecyclerView.ViewHolder(appView) {
        val titleView: TextView = appView.findViewById(R.id.app_browse_title)
        val favoriteIcon: ImageView = appView.findViewById(R.id.fav_browse_icon)
        var iconView: ImageView = appView.findViewById(R.id.browse_app_icon)
        var boundPosition: Int = 0;

        init {
            favoriteIcon.setOnClickListener { view ->
                timber.log.Timber.d("Browse app item favorited: " + apps[boundPosition].friendlyName)
                // The App is changed in place, so the list and the emitted item carry the new
                // flag. Subscribers use isFavorite to choose between add and remove.
                apps[boundPosition].isFavorite = !apps[boundPosition].isFavorite
                var isFavorite = apps[boundPosition].isFavorite
                if(isFavorite) {
                    favoriteIcon.setImageResource(R.drawable.favorite_selected)
                }
                else if(!isFavorite) {
                    favoriteIcon.setImageResource(R.drawable.favorite_unselected)
                }
                favoriteSubject.onNext(apps[boundPosition])
            }
            titleView.setOnClickListener {view ->
                timber.log.Timber.d("Browse app item launch: " + apps[boundPosition].friendlyName)
                launchSubject.onNext(apps[boundPosition])
            }
        }
    }
}
