package com.hp.omencommandcenter

import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.signIn
import com.hp.omencommandcenter.TestHost.startMain
import com.hp.omencommandcenter.TestHost.waitUntil
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.repository.DeviceDao
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.standin.HostPcStandIn
import com.hp.omencommandcenter.standin.IotStandIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainFrameTest {
    private lateinit var backend: BackendStandIn
    private val iot = IotStandIn.shared().apply { reset() }

    @Before
    fun setUp() {
        backend = BackendStandIn.shared()
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        signIn(backend)
    }

    @Test
    fun signedInWithAHostShowsTheLaunchpadAndFollowsHostStatus() {
        val host = HostPcStandIn(iot, "user-1", "host-1")
        val activity = startMain().get()
        waitUntil("launchpad") { activity.supportFragmentManager.findFragmentByTag("launchpad")?.isAdded == true }
        val phone = graph<com.hp.omencommandcenter.util.crypto.OmenKeyStore>("cryptoProvider")["DEVICE_ID"]
        waitUntil("phone online") { iot.reported(phone)?.get("dstate")?.asString == "Online" }
        host.reportStatus("Online")
        val devices = graph<DeviceDao>("deviceDaoProvider")
        waitUntil("host status") { devices.getAll().blockingFirst().single().status == Device.Status.ONLINE }
    }
}
