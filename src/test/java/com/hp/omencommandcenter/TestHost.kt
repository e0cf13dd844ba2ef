package com.hp.omencommandcenter

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import com.hp.omencommandcenter.di.component.DaggerAppComponent
import com.hp.omencommandcenter.domain.auth.LoginService
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.standin.IotStandIn
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import com.hp.omencommandcenter.view.MainActivity
import com.hp.omencommandcenter.view.login.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

/** Test helpers: the app's own graph as DaggerAppComponent joins it, and waiting on the main looper. */
object TestHost {
    @Suppress("UNCHECKED_CAST")
    fun <T> graph(provider: String): T {
        val field = DaggerAppComponent::class.java.getDeclaredField(provider)
        field.isAccessible = true
        return (field.get(OmenApplication.appComponent) as Provider<*>).get() as T
    }

    /** Signs user-1 in on the backend stand-in as LoginService does, past the EULA and the consent page. */
    fun signIn(backend: BackendStandIn) {
        val login = graph<LoginService>("loginServiceProvider")
        val code = backend.signInPage("user-1", "player@example.com")
        login.signIn(callback(code)).andThen(login.finishSignIn()).blockingAwait()
        val prefs = graph<PreferenceStore>("preferenceStoreProvider")
        prefs.put("EULA_VIEWED", true)
        prefs.put("PRIVACY_VIEWED", true)
    }

    /** The sign-in page's redirect back to the app, carrying the code the backend stand-in issued. */
    fun callback(code: String) = "omencc://www.streaming.example/users/auth/sso/callback?code=$code"

    /** Starts the app from its launcher and follows it to the main screen. */
    fun startMain(): ActivityController<MainActivity> {
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        var next: Intent? = null
        waitUntil("main screen") { next = shadowOf(login).nextStartedActivity; next != null }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    /** Starts the main screen and waits for the phone's MQTT connection; returns the phone's device id. */
    fun startMainConnected(iot: IotStandIn): String {
        startMain()
        val phone = graph<OmenKeyStore>("omenKeyStoreProvider")["DEVICE_ID"]
        waitUntil("MQTT") { iot.connectedClients.contains(phone) }
        return phone
    }

    /** Puts the phone on a network: Wi-Fi with the address 127.0.0.1, or mobile (metered). */
    fun onNetwork(wifi: Boolean, address: String = "127.0.0.1") {
        val app = RuntimeEnvironment.getApplication()
        val type = if (wifi) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        val info = ShadowWifiInfo.newInstance()
        if (wifi) shadowOf(info).setInetAddress(InetAddress.getByName(address))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    /** Runs what is due on the main looper and gives the app's background threads a moment. */
    fun idle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun waitUntil(what: String, timeoutMs: Int = 5000, condition: () -> Boolean) {
        repeat(timeoutMs / 25) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("Timed out waiting for $what")
    }
}
