package com.hp.omencommandcenter

import android.content.Intent
import com.hp.omencommandcenter.view.login.EulaFragment
import com.hp.omencommandcenter.view.login.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun freshInstallStartsAtTheEula() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            if (activity.supportFragmentManager.findFragmentByTag("eula_fragment") != null) break
            Thread.sleep(100)
        }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("eula_fragment") is EulaFragment)
    }
}
