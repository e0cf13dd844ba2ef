package drawer.dsl

import android.app.Activity

/**
 * The `Activity.drawer {}` function is a custom wrapper that exposes the
 * `DrawerDsl` class to simplify its use with the `DrawerBuilder()` class. This
 * provides a method of defining an `MaterialDrawer()` using a type-safe builder-style
 * configuration block using Kotlin Syntax.
 *
 * - `Activity.drawer {}` - A custom Kotlin extension function that exposes
 *   DrawerBuilder to configure the Drawer instance under the DSL syntax rather
 *   than exposing it directly from the class.
 *
 * @param [setup] The Kotlin lambda containing the DSL syntax to build the Drawer
 *   instance.
 *
 * @return Returns the configured `DrawerBuilder` as a `Drawer` instance.
 *
 */
inline fun Activity.drawer(setup: DrawerDsl.() -> Unit): com.mikepenz.materialdrawer.Drawer {
    // The activity passed here is also the one accountHeader {} uses for its own builder.
    val result = DrawerDsl(this)
    // The whole block runs before build(), so every setter in it, including accountHeader {},
    // reaches the builder first.
    result.setup()
    // Which build path runs depends on what the block set. See DrawerDsl.build().
    return result.build()
}
