package drawer.dsl

import android.view.View

/**
 * Maps a listener function to an implementation of the required callback interface.
 */
internal class DrawerItemClickAdapter(
        private val handler: (v: View, position: Int, item: d.e.c.s.l.a_2<*, *>) -> Boolean
) : d.e.c.c_2.a_2 {
    /**
     * All three arguments are forwarded unchanged. The handler's Boolean is returned as the
     * callback result.
     */
    override fun a(view: View, position: Int, drawerItem: d.e.c.s.l.a_2<*, *>) =
            this.handler(view, position, drawerItem)
}
