package drawer.dsl

import android.view.View

/**
 * Maps a listener function to an implementation of the required callback interface.
 */
internal class ProfileClickAdapter(
        private val handler: (View?, d.e.c.s.l.b_2<*>, Boolean) -> Boolean
) : d.e.c.a_2.b_2 {
    /**
     * The view is passed through as is, even when null. The handler's Boolean becomes the callback
     * result.
     */
    override fun a(view: View?, profile: d.e.c.s.l.b_2<*>, current: Boolean) =
            handler(view, profile, current)
}
