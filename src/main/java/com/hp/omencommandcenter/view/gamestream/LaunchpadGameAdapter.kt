/*
 * Renders a list of App tiles, each with a title, an icon loaded through Glide and a favorite
 * star. A tap on the whole tile emits its App on selectStream. A tap on the star flips that App's
 * isFavorite in place, redraws only the star and emits the App on favoriteStream. As with the host
 * list, each holder keeps the position from its last bind so its once-set listeners can resolve
 * the current App.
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
import timber.log.Timber
import com.hp.omencommandcenter.model.App
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LaunchpadGameAdapter(games: List<App>, private val glide: RequestManager): RecyclerView.Adapter<LaunchpadGameAdapter.AppViewHolder>() {

    /**
     * Shadows the constructor parameter and is replaced by updateGames.
     */
    private var games: List<App> = games

    var isActive = true

    /**
     * Neither subject replays, so only current subscribers receive taps.
     */
    private val favoriteSubject = PublishSubject.create<App>()
    private val selectSubject = PublishSubject.create<App>()

    val selectStream: Observable<App>
        get() = selectSubject

    val favoriteStream: Observable<App>
        get() = favoriteSubject

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.titleView.text = games[position].friendlyName
        // The App itself is the Glide model. The default app icon shows until the load finishes or
        // when no image is produced.
        glide.load(games[position])
                .apply(RequestOptions().placeholder(R.drawable.app_icon))
                .into(holder.iconView)
        holder.boundPosition = position
        // This exhaustive when over the Boolean resets the star for recycled holders.
        val favIcon = when (games[position].isFavorite) {
            true -> R.drawable.favorite_selected
            false -> R.drawable.favorite_unselected
        }
        holder.favIcon.setImageResource(favIcon)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AppViewHolder(inflater.inflate(R.layout.launchpad_game_item, parent, false))
    }

    fun updateGames(applist: List<App>) {
        games = applist
        // Triggers a full rebind with no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return games.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Only favoriteStream is completed here. After this its subscribers get onComplete, and
        // later star taps emit nothing because the subject has terminated.
        favoriteSubject.onComplete()
    }

    inner class AppViewHolder(appView: View) : RecyclerView.ViewHolder(appView) {

        val titleView: TextView = appView.findViewById(R.id.app_title)
        val iconView: ImageView = appView.findViewById(R.id.app_recent_icon)
        private val favContainer: LinearLayout = appView.findViewById(R.id.fav_icon_container)
        val favIcon: ImageView = appView.findViewById(R.id.fav_icon)

        var boundPosition = 0

        init {
            appView.setOnClickListener{
                Timber.d("Recent app item selected: ${games[boundPosition].friendlyName}")
                selectSubject.onNext(games[boundPosition])
            }

            favContainer.setOnClickListener{
                Timber.d("Recent app item favorited: ${games[boundPosition].friendlyName}")
                // This mutates the shared App object rather than a copy. It redraws only this
                // star, with no notifyItemChanged.
                games[boundPosition].isFavorite = !games[boundPosition].isFavorite
                val isFav = games[boundPosition].isFavorite
                if (isFav) {
                    favIcon.setImageResource(R.drawable.favorite_selected)
                } else if (!isFav) {
                    favIcon.setImageResource(R.drawable.favorite_unselected)
                }
                // Emitted after the toggle, so subscribers receive the App with its new isFavorite
                // value.
                favoriteSubject.onNext(games[boundPosition])
            }
        }
    }

}
