package drawer.dsl

import android.view.View

/**
 * Maps a listener function to an implementation of the required callback interface.
 */
internal class DrawerItemClickAdapter(
        private val handler: (v: View?, position: Int, item: com.mikepenz.materialdrawer.model.interfaces.IDrawerItem<*, *>) -> Boolean
) : com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener {
    /**
     * All three arguments are forwarded unchanged. The handler's Boolean is returned as the
     * callback result.
     */
    override fun onItemClick(view: View?, position: Int, drawerItem: com.mikepenz.materialdrawer.model.interfaces.IDrawerItem<*, *>) =
            this.handler(view, position, drawerItem)
}
