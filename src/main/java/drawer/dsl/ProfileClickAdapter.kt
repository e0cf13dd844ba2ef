package drawer.dsl

import android.view.View

/**
 * Maps a listener function to an implementation of the required callback interface.
 */
internal class ProfileClickAdapter(
        private val handler: (View?, com.mikepenz.materialdrawer.model.interfaces.IProfile<*>, Boolean) -> Boolean
) : com.mikepenz.materialdrawer.AccountHeader.OnAccountHeaderListener {
    /**
     * The view is passed through as is, even when null. The handler's Boolean becomes the callback
     * result.
     */
    override fun onProfileChanged(view: View?, profile: com.mikepenz.materialdrawer.model.interfaces.IProfile<*>, current: Boolean) =
            handler(view, profile, current)
}
