// The app's start command (README): runs the app in its host, Robolectric, from the launcher intent with the
// stand-ins of stubs/ started on 127.0.0.1, and prints what the first screen shows. It does the host's part only.
// Run it with: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package com.hp.omencommandcenter.standin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hp.omencommandcenter.view.login.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        BackendStandIn.shared()
        IotStandIn.shared().reset()
        StunStandIn.shared()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println(describe(activity))
    }

    private fun describe(activity: FragmentActivity): String {
        val lines = mutableListOf("Activity: ${activity.javaClass.simpleName}")
        activity.supportFragmentManager.fragments.filter { it.isAdded }.forEach { lines.add("Fragment: ${it.javaClass.simpleName}") }
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            when (view) {
                is Button -> lines.add("Button: ${view.text}")
                is TextView -> if (view.text.isNotBlank()) lines.add("Text: ${view.text}")
                is ViewGroup -> for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
        }
        walk(activity.window.decorView)
        return lines.joinToString("\n")
    }
}
