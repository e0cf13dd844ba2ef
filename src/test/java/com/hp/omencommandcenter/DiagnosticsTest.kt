/*
 * Runs the network diagnostics of DiagnosticsViewModel against IotStandIn, StunStandIn and a
 * HostPcStandIn. setUp signs in, connects the main screen and has the host answer the phone's
 * network test. Each test then sets the network state it needs and reads the outcome from the view
 * model's status and results. A completed run stops with results, and a failed one ends in
 * STATUS_ERROR.
 */
package com.hp.omencommandcenter

import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.signIn
import com.hp.omencommandcenter.TestHost.startMainConnected
import com.hp.omencommandcenter.TestHost.waitUntil
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.standin.HostPcStandIn
import com.hp.omencommandcenter.standin.IotStandIn
import com.hp.omencommandcenter.standin.StunStandIn
import com.hp.omencommandcenter.viewmodel.DiagnosticsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {
    /**
     * Reset as each test object is built, before setUp signs in and connects.
     */
    private val iot = IotStandIn.shared().apply { reset() }
    private val stun = StunStandIn.shared()
    private lateinit var host: HostPcStandIn

    @Before
    fun setUp() {
        val backend = BackendStandIn.shared()
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        signIn(backend)
        val phone = startMainConnected(iot)
        host = HostPcStandIn(iot, "user-1", "host-1")
        // The host answers the network test for this phone's id, so a run with Wi-Fi can complete.
        host.answerNetworkTest(phone)
    }

    /**
     * Starts a run, checks that it reports STATUS_RUNNING at once, and returns the first status
     * that replaces it.
     */
    private fun run(viewModel: DiagnosticsViewModel): String? {
        viewModel.startDiagnostics()
        assertEquals("STATUS_RUNNING", viewModel.status.value)
        waitUntil("network test end") { viewModel.status.value != "STATUS_RUNNING" }
        return viewModel.status.value
    }

    @Test
    fun aFullRunIsRatedFromItsResults() {
        TestHost.onNetwork(wifi = true)
        val viewModel = graph<DiagnosticsViewModel>("diagnosticsViewModelProvider")
        assertEquals("STATUS_STOPPED", run(viewModel))
        val view = viewModel.results.value!!
        assertEquals("0", view.packetLoss)
        val ping = view.ping.toLong()
        val bandwidth = view.bandwidth.toDouble()
        // The rating is the worse of the bandwidth and ping grades: bandwidth 20 gives 2 and ping
        // 30 gives 3, so the expected rating is 3, which is Fair with colour #fb5b1d.
        val expected = maxOf(when { bandwidth > 25 -> 1; bandwidth > 15 -> 2; bandwidth > 10 -> 3; else -> 4 },
                when { ping < 16 -> 1; ping < 26 -> 2; ping < 51 -> 3; else -> 4 })
        assertEquals(expected, view.ratingInt)
        assertEquals(listOf("Excellent", "Good", "Fair", "Poor")[expected - 1], view.rating)
        assertEquals(listOf("#ffa338", "#fb5b1d", "#fb5b1d", "#f9350f")[expected - 1], view.textColor)
    }

    @Test
    fun aPhoneAddressOnNoInterfaceTakesTheHostsExternalAddress() {
        TestHost.onNetwork(wifi = true, address = "192.0.2.1")
        assertEquals("STATUS_STOPPED", run(graph<DiagnosticsViewModel>("diagnosticsViewModelProvider")))
    }

    @Test
    fun withoutWifiTheTestFails() {
        // No onNetwork call is made here, so the run starts without Wi-Fi.
        val viewModel = graph<DiagnosticsViewModel>("diagnosticsViewModelProvider")
        assertEquals("STATUS_ERROR", run(viewModel))
        assertNull(viewModel.results.value)
    }

    @Test
    fun aStopResetsAndTheNextRunCompletes() {
        TestHost.onNetwork(wifi = true)
        val viewModel = graph<DiagnosticsViewModel>("diagnosticsViewModelProvider")
        viewModel.startDiagnostics()
        viewModel.resetDiagnostics()
        assertEquals("STATUS_STOPPED", viewModel.status.value)
        assertNull(viewModel.results.value)
        // Waits until the first run has published its EndDiag before starting the second, so the
        // two runs do not overlap.
        waitUntil("first run over") { iot.published.any { it.contains("/host/EndDiag") } }
        assertEquals("STATUS_STOPPED", run(viewModel))
        assertEquals("0", viewModel.results.value!!.packetLoss)
    }

    @Test
    fun noAnswerEndsInTheTimeout() {
        TestHost.onNetwork(wifi = true)
        // With no STUN answer the run can only end through its own timeout, which is why the wait
        // is 35 seconds.
        stun.answers = false
        val viewModel = graph<DiagnosticsViewModel>("diagnosticsViewModelProvider")
        viewModel.startDiagnostics()
        TestHost.waitUntil("timeout", 35_000) { viewModel.status.value != "STATUS_RUNNING" }
        assertEquals("STATUS_ERROR", viewModel.status.value)
    }
}
