package com.hp.omencommandcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hp.omencommandcenter.analytics.SpeedTestAnalytics
import com.hp.omencommandcenter.domain.network.DiagnosticsSession
import com.hp.omencommandcenter.domain.network.UIViewBuilder
import com.hp.omencommandcenter.model.TestResults
import com.hp.omencommandcenter.model.UIView
import java.net.UnknownHostException

class DiagnosticsViewModel(private val diagnostics: DiagnosticsSession,
                           private val diagnosticResult: UIViewBuilder,
                           private val diagnosticsGA: SpeedTestAnalytics) : ViewModel() {

    private val disposables = g.a.z.b_2()

    val results = MutableLiveData<UIView>()
    val status = MutableLiveData<String>()

    init {
        // Subscribed in init so the results stream is already observed before any run starts.
        disposables.c(subscribeToResults())
    }

    fun startDiagnostics() {
        m.a.a_2.a("Start diagnostics")

        // Cleared first so observers never show the previous run's view while a new run is going.
        results.value = null
        status.value = "STATUS_RUNNING"

        diagnosticsGA.trackRunTest()

        diagnostics.connect()
    }

    fun closeDiagnostics() {
        m.a.a_2.a("Close diagnostics.")

        results.value = null
        status.value = "STATUS_STOPPED"

        diagnostics.close()
    }

    fun resetDiagnostics() {
        m.a.a_2.a("Reset diagnostics.")

        results.value = null
        status.value = "STATUS_STOPPED"

        diagnosticsGA.trackStopTest()

        diagnostics.reset()
    }

    private fun subscribeToResults() : g.a.z.c_2 {
        return diagnostics.results.M(g.a.g0.a_2.c())
                .B(g.a.y.b.a_2.a())
                .I { signal ->
                    if (signal.f()) {
                        // Status changes before the view is published, so the running state ends
                        // even if building the view throws.
                        status.value = "STATUS_STOPPED"

                        showResults(signal.d()!!)
                    }
                    else if (signal.e()) {
                        m.a.a_2.d(signal.c(), "Error getting results.")

                        // A failed host lookup is reported as no network; every other error gets
                        // the generic error status.
                        status.value = when(signal.c()) {
                            is UnknownHostException -> "STATUS_NO_NETWORK"
                            else -> "STATUS_ERROR"
                        }
                    }
                }
    }

    override fun onCleared() {
        m.a.a_2.a("onCleared()")

        super.onCleared()

        disposables.h()
    }

    private fun showResults(testResults: TestResults) {
        val uiView = diagnosticResult.buildView(testResults)

        results.value = uiView

        diagnosticsGA.trackConnectionTest(uiView.ratingInt, uiView.ping, uiView.packetLoss, uiView.bandwidth)
    }
}
