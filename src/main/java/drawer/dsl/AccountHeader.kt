package drawer.dsl

/**
 * ----------------------------------------------------------
 * AccountHeader Kotlin DSL for Drawer
 * ----------------------------------------------------------
 *
 * An account header is used in the drawer to manage user accounts.
 *
 * This DSL is a wrapper around AccountHeaderBuilder to simplify implementation in Kotlin and
 * reduce boilerplate.
 */

/**
 * Define the account header using DSL syntax.
 */
inline fun DrawerDsl.accountHeader(setup: (AccountHeaderDsl.() -> Unit)): com.mikepenz.materialdrawer.AccountHeader {

    // Create the instance of our DSL wrapper and get the host activity.
    val result = AccountHeaderDsl(activity)

    // Apply the configuration to the builder.
    result.setup()

    // Build the instance
    val header = result.build()

    // Set in DSL wrapper
    setAccountHeader(header)

    // Return the final instance
    return header
}
