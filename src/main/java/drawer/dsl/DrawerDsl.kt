package drawer.dsl

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar

/**
 * Collects the drawer settings on builder. build() then picks one of four build paths from the
 * fields below.
 */
class DrawerDsl(val activity: Activity) {

    // The actual builder instance we are defining via the DSL.
    val builder = d.e.c.d_2(activity)

    // Container the built drawer view is added to, if set
    private var container: ViewGroup? = null
    /**
     * When true, build() calls e() and ignores both container and existingDrawer.
     */
    private var useBuildView = false

    // Used to attach an existing drawer to the builder within the DSL
    private var existingDrawer: d.e.c.c_2? = null

    /**
     * Registered with the builder in build() only if isModified is true.
     */
    private val listeners = DrawerListeners()

    /**
     * Called by accountHeader {} with the header it has just built.
     */
    fun setAccountHeader(header: d.e.c.a_2) {
        builder.q(header)
    }

    /**
     * Order of precedence: useBuildView, then a set container, then existingDrawer, then a new
     * drawer from d().
     */
    fun build(): d.e.c.c_2 {

        // If Drawer listeners have been added, then apply them.
        if (listeners.isModified) builder.w(listeners)

        // Different methods of building the Drawer.

        return if (useBuildView) {

            // Build only the drawer view.
            builder.e()

        } else {

            // When a container is set, the built drawer view is added to it.
            if (container == null) {

                // Checked only when useBuildView is false and no container is set.
                if (existingDrawer != null) {

                    // Append to the existing drawer.
                    builder.c(existingDrawer)
                } else {

                    // Build a new drawer.
                    builder.d()
                }

            } else {
                // This is the same call as the useBuildView path. The difference is that its view
                // is then added to container.
                val drawerResult = builder.e()
                // The view from m() is added to container. The drawer object itself is still what
                // build() returns.
                container!!.addView(drawerResult.m())

                drawerResult
            }
        }
    }


    // <editor-fold defaultState="collapsed" desc="Listener DSL Setters">

    // Listeners are defined here. Add new ones as needed.

    // Used to set a handler for when any drawer item is clicked.
    fun setOnItemClickListener(handler: (view: View, position: Int, drawerItem: d.e.c.s.l.a_2<*, *>) -> Boolean) {
        // The handler's Boolean is returned to the builder as the click result, through
        // DrawerItemClickAdapter.
        builder.v(DrawerItemClickAdapter(handler))
    }

    // Used to set whether the status bar should be translucent for the app. Can be used to set it to
    // false if the app has specific calls to make it translucent dynamically at any given instance.
    fun setTranslucentStatusBar(withTranslucentStatusBar: Boolean) {
        builder.s(withTranslucentStatusBar)
    }

    // Sets the drawer width. Helps define in DP if needed.
    fun setDrawerWidth(drawerWidth: Int) {
        // drawerWidth goes through c() first, so the builder never receives the raw Int.
        builder.u(d.e.c.p.c_2.c(drawerWidth))
    }

    // Sets the drawer state for handling configuration changes. Used to help restore the drawer to the
    // same state when the screen was rotated. Prevents the drawer from closing when it's intended to
    // be left open.
    fun restoreState(savedInstanceState: Bundle?) {
        // Pass the Bundle from the activity's onCreate(). Android passes null there on first
        // creation.
        builder.y(savedInstanceState)
    }

    // Sets the currently selected drawer item.
    fun setSelectedPosition(position: Int) {
        builder.z(position)
    }

    // Sets the toolbar, which can be used to match the app's toolbar.
    fun setToolbar(value: Toolbar) {
        builder.A(value)
    }

    // Sets fullscreen mode on the builder.
    fun setFullscreen(fullscreen: Boolean) {
        builder.B(fullscreen)
    }

    /**
     * Each callback runs its handler only when one is set. With no handler the event is ignored.
     */
    class DrawerListeners : d.e.c.c_2.c_3 {

        var isModified = false
            private set

        private var slideHandler: ((drawerView: View, slideOffset: Float) -> Unit)? = null
        private var openHandler: ((drawerView: View) -> Unit)? = null
        private var closeHandler: ((drawerView: View) -> Unit)? = null


        override fun a(drawerView: View, slideOffset: Float) {
            if(slideHandler != null)
                slideHandler?.invoke(drawerView, slideOffset)
        }

        /**
         * b() goes to closeHandler and c() to openHandler. Keep this pairing when changing
         * handlers.
         */
        override fun b(drawerView: View) {
            if(closeHandler != null)
                closeHandler?.invoke(drawerView)
        }

        override fun c(drawerView: View) {
            if (openHandler != null)
                openHandler?.invoke(drawerView)
        }
    }
    // </editor-fold>

}
