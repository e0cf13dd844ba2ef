package drawer.dsl

import android.app.Activity
import android.view.View

/**
 * Wraps the account header builder. Settings go straight to the builder, and build() adds the
 * listeners only when isModified is true.
 */
class AccountHeaderDsl(activity: Activity) {

    // The actual builder instance we are defining via the DSL.
    val builder = com.mikepenz.materialdrawer.AccountHeaderBuilder().apply { withActivity(activity) }

    /**
     * This object is passed to the builder in build() only if isModified is true. Otherwise no
     * listener is registered.
     */
    private val listeners = AccountHeaderListeners()

    /**
     * The listeners are attached before builder.build() is called, so they are in place when the
     * header is created.
     */
    fun build(): com.mikepenz.materialdrawer.AccountHeader {
        if (listeners.isModified) builder.withOnAccountHeaderProfileImageListener(listeners)
        return builder.build()
    }

    /**
     * The handler gets a View that may be null, unlike AccountHeaderListeners. Its Boolean is
     * returned through ProfileClickAdapter.
     */
    fun setOnProfileClickListener(handler: (View?, com.mikepenz.materialdrawer.model.interfaces.IProfile<*>, Boolean) -> Boolean) {
        builder.withOnAccountHeaderListener(ProfileClickAdapter(handler))
    }

    fun setCompactStyle(compactStyle: Boolean) {
        builder.withCompactStyle(compactStyle)
    }

    fun setSelectionEnabled(selectionEnabled: Boolean) {
        builder.withSelectionListEnabled(selectionEnabled)
    }

    fun setProfileImagesVisible(profileImagesVisible: Boolean) {
        builder.withProfileImagesVisible(profileImagesVisible)
    }


    /**
     * Maps listener functions to implementations of the required callback interfaces.
     */
    class AccountHeaderListeners : com.mikepenz.materialdrawer.AccountHeader.OnAccountHeaderProfileImageListener {

        /**
         * Only this class can set it. build() reads it to decide whether to register this object.
         */
        var isModified = false
            private set

        private var longClickHandler: ((View, com.mikepenz.materialdrawer.model.interfaces.IProfile<*>, Boolean) -> Boolean)? = null
        private var clickHandler: ((View, com.mikepenz.materialdrawer.model.interfaces.IProfile<*>, Boolean) -> Boolean)? = null

        // <editor-fold defaultState="collapsed" desc="Listener Implementations">

        // Implementations of the required callback interface. Without a handler, the event
        // is reported as not consumed.
        override fun onProfileImageClick(view: View, profile: com.mikepenz.materialdrawer.model.interfaces.IProfile<*>, current: Boolean) =
                clickHandler?.invoke(view, profile, current) ?: false
        /**
         * This delegates to longClickHandler. When no handler is set it returns false, so the
         * event counts as not consumed.
         */
        override fun onProfileImageLongClick(view: View, profile: com.mikepenz.materialdrawer.model.interfaces.IProfile<*>, current: Boolean) =
                longClickHandler?.invoke(view, profile, current) ?: false

        // </editor-fold>
    }
}
