package drawer.dsl

import android.app.Activity
import android.view.View

/**
 * Wraps the account header builder. Settings go straight to the builder, and build() adds the
 * listeners only when isModified is true.
 */
class AccountHeaderDsl(activity: Activity) {

    // The actual builder instance we are defining via the DSL.
    val builder = d.e.c.b_2().apply { q(activity) }

    /**
     * This object is passed to the builder in build() only if isModified is true. Otherwise no
     * listener is registered.
     */
    private val listeners = AccountHeaderListeners()

    /**
     * The listeners are attached before d() is called, so they are in place when the header is
     * created.
     */
    fun build(): d.e.c.a_2 {
        if (listeners.isModified) builder.t(listeners)
        return builder.d()
    }

    /**
     * The handler gets a View that may be null, unlike AccountHeaderListeners. Its Boolean is
     * returned through ProfileClickAdapter.
     */
    fun setOnProfileClickListener(handler: (View?, d.e.c.s.l.b_2<*>, Boolean) -> Boolean) {
        builder.s(ProfileClickAdapter(handler))
    }

    fun setCompactStyle(compactStyle: Boolean) {
        builder.r(compactStyle)
    }

    fun setSelectionEnabled(selectionEnabled: Boolean) {
        builder.u(selectionEnabled)
    }

    fun setProfileImagesVisible(profileImagesVisible: Boolean) {
        builder.v(profileImagesVisible)
    }


    /**
     * Maps listener functions to implementations of the required callback interfaces.
     */
    class AccountHeaderListeners : d.e.c.a_2.c_2 {

        /**
         * Only this class can set it. build() reads it to decide whether to register this object.
         */
        var isModified = false
            private set

        private var longClickHandler: ((View, d.e.c.s.l.b_2<*>, Boolean) -> Boolean)? = null
        private var clickHandler: ((View, d.e.c.s.l.b_2<*>, Boolean) -> Boolean)? = null

        // <editor-fold defaultState="collapsed" desc="Listener Implementations">

        // Implementations of the required callback interface. Without a handler, the event
        // is reported as not consumed.
        override fun a(view: View, profile: d.e.c.s.l.b_2<*>, current: Boolean) =
                clickHandler?.invoke(view, profile, current) ?: false
        /**
         * This delegates to longClickHandler. When no handler is set it returns false, so the
         * event counts as not consumed.
         */
        override fun b(view: View, profile: d.e.c.s.l.b_2<*>, current: Boolean) =
                longClickHandler?.invoke(view, profile, current) ?: false

        // </editor-fold>
    }
}
