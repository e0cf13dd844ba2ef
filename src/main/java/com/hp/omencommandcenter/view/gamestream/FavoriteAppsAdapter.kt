/*
 * Lists favourite apps in a RecyclerView, loads each icon with Glide and reports taps as RxJava
 * events. Each view holder remembers the position it was last bound to. Its click listeners look
 * up the app at that position in the current list. Tapping the item emits the app on
 * selectionEvents. Tapping the star flips its isFavorite flag and emits it on removalEvents.
 * setApps replaces the whole list, and detaching from the RecyclerView completes both streams.
 */
package com.hp.omencommandcenter.view.gamestream

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.model.App
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class FavoriteAppsAdapter (private var favoriteApps: List<App>, private var glide: RequestManager)
    : RecyclerView.Adapter<FavoriteAppsAdapter.FavoriteViewHolder>() {

    /**
     * A PublishSubject only delivers events sent after a subscriber joins. Once onComplete has
     * been called, further onNext calls are ignored.
     */
    private val selectionSubject: PublishSubject<App> = PublishSubject.create()
    private val removalSubject: PublishSubject<App> = PublishSubject.create()
    var isEnabled = true
    val selectionEvents: Observable<App>
        get() = selectionSubject

    val removalEvents: Observable<App>
        get() = removalSubject

    inner class FavoriteViewHolder (appView: View) : RecyclerView.ViewHolder(appView) {
        /**
         * Set in onBindViewHolder and read only when a click happens, so a recycled holder always
         * reports the item it currently shows.
         */
        var boundPosition: Int = 0
        val title: TextView = appView.findViewById(R.id.app_fav_title)
        val icon: ImageView = appView.findViewById(R.id.app_fav_icon)
        private val starContainer: LinearLayout = appView.findViewById(R.id.star_container)

        init {
            appView.setOnClickListener {
                Timber.d("Favorite app item selected: ${favoriteApps[boundPosition].friendlyName}")
                selectionSubject.onNext(favoriteApps[boundPosition])
            }
            starContainer.setOnClickListener {
                Timber.d("Favorite app item removed: ${favoriteApps[boundPosition].friendlyName}")
                val app = favoriteApps[boundPosition]
                // Changes the shared App object in place before emitting it. The adapter's list
                // and its rows are not updated here.
                app.isFavorite = !app.isFavorite
                removalSubject.onNext(favoriteApps[boundPosition])
            }
        }
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        holder.title.text = favoriteApps[position].friendlyName
        glide.load(favoriteApps[position])
            .apply(RequestOptions()
                .placeholder(R.drawable.app_icon))
            .into(holder.icon)
        holder.boundPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.launchpad_favorite_item, parent, false)
        return FavoriteViewHolder(view)
    }

    fun setApps(applist: List<App>) {
        favoriteApps = applist
        // Rebinds every visible row, which also refreshes each holder's boundPosition for the new
        // list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = favoriteApps.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Subscribers see both streams end. If this adapter is attached again, it emits nothing
        // further.
        selectionSubject.onComplete()
        removalSubject.onComplete()
    }
}
