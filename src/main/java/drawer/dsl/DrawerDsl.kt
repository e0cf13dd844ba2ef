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
    val builder = com.mikepenz.materialdrawer.DrawerBuilder(activity)

    // Container the built drawer view is added to, if set
    private var container: ViewGroup? = null
    /**
     * When true, build() calls buildView() and ignores both container and existingDrawer.
     */
    private var useBuildView = false

    // Used to attach an existing drawer to the builder within the DSL
    private var existingDrawer: com.mikepenz.materialdrawer.Drawer? = null

    /**
     * Registered with the builder in build() only if isModified is true.
     */
    private val listeners = DrawerListeners()

    /**
     * Called by accountHeader {} with the header it has just built.
     */
    fun setAccountHeader(header: com.mikepenz.materialdrawer.AccountHeader) {
        builder.withAccountHeader(header)
    }

    /**
     * Order of precedence: useBuildView, then a set container, then existingDrawer, then a new
     * drawer from builder.build().
     */
    fun build(): com.mikepenz.materialdrawer.Drawer {

        // If Drawer listeners have been added, then apply them.
        if (listeners.isModified) builder.withOnDrawerListener(listeners)

        // Different methods of building the Drawer.

        return if (useBuildView) {

            // Build only the drawer view.
            builder.buildView()

        } else {

            // When a container is set, the built drawer view is added to it.
            if (container == null) {

                // Checked only when useBuildView is false and no container is set.
                if (existingDrawer != null) {

                    // Append to the existing drawer.
                    builder.append(existingDrawer!!)
                } else {

                    // Build a new drawer.
                    builder.build()
                }

            } else {
                // This is the same call as the useBuildView path. The difference is that its view
                // is then added to container.
                val drawerResult = builder.buildView()
                // The view from getSlider() is added to container. The drawer object itself is still what
                // build() returns.
                container!!.addView(drawerResult.slider)

                drawerResult
            }
        }
    }


    // <editor-fold defaultState="collapsed" desc="Listener DSL Setters">

    // Listeners are defined here. Add new ones as needed.

    // Used to set a handler for when any drawer item is clicked.
    fun setOnItemClickListener(handler: (view: View?, position: Int, drawerItem: com.mikepenz.materialdrawer.model.interfaces.IDrawerItem<*, *>) -> Boolean) {
        // The handler's Boolean is returned to the builder as the click result, through
        // DrawerItemClickAdapter.
        builder.withOnDrawerItemClickListener(DrawerItemClickAdapter(handler))
    }

    // Used to set whether the status bar should be translucent for the app. Can be used to set it to
    // false if the app has specific calls to make it translucent dynamically at any given instance.
    fun setTranslucentStatusBar(withTranslucentStatusBar: Boolean) {
        builder.withTranslucentStatusBar(withTranslucentStatusBar)
    }

    // Sets the header height. Helps define in DP if needed.
    fun setHeaderHeight(headerHeight: Int) {
        // headerHeight goes through DimenHolder.fromDp first, so the builder never receives the raw Int.
        builder.withHeaderHeight(com.mikepenz.materialdrawer.holder.DimenHolder.fromDp(headerHeight))
    }

    // Sets the drawer state for handling configuration changes. Used to help restore the drawer to the
    // same state when the screen was rotated. Prevents the drawer from closing when it's intended to
    // be left open.
    fun restoreState(savedInstanceState: Bundle?) {
        // Pass the Bundle from the activity's onCreate(). Android passes null there on first
        // creation.
        builder.withSavedInstance(savedInstanceState)
    }

    // Sets the drawer's background colour resource.
    fun setSliderBackgroundColorRes(colorRes: Int) {
        builder.withSliderBackgroundColorRes(colorRes)
    }

    // Sets the toolbar, which can be used to match the app's toolbar.
    fun setToolbar(value: Toolbar) {
        builder.withToolbar(value)
    }

    // Sets fullscreen mode on the builder.
    fun setFullscreen(fullscreen: Boolean) {
        builder.withFullscreen(fullscreen)
    }

    /**
     * Each callback runs its handler only when one is set. With no handler the event is ignored.
     */
    class DrawerListeners : com.mikepenz.materialdrawer.Drawer.OnDrawerListener {

        var isModified = false
            private set

        private var slideHandler: ((drawerView: View, slideOffset: Float) -> Unit)? = null
        private var openHandler: ((drawerView: View) -> Unit)? = null
        private var closeHandler: ((drawerView: View) -> Unit)? = null


        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            if(slideHandler != null)
                slideHandler?.invoke(drawerView, slideOffset)
        }

        /**
         * onDrawerClosed goes to closeHandler and onDrawerOpened to openHandler. Keep this pairing when changing
         * handlers.
         */
        override fun onDrawerClosed(drawerView: View) {
            if(closeHandler != null)
                closeHandler?.invoke(drawerView)
        }

        override fun onDrawerOpened(drawerView: View) {
            if (openHandler != null)
                openHandler?.invoke(drawerView)
        }
    }
    // </editor-fold>

}
