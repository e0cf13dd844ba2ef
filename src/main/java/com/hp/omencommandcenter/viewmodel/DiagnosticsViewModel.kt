/*
 * Runs a network diagnostics session and turns its outcome into LiveData for the screen. The init
 * block subscribes to the session's results at construction, so any result or error that arrives
 * after connect() is mapped to status and results. The start, close and reset calls clear results
 * and set status before handing off to the session. onCleared disposes the subscription.
 */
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

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val results = MutableLiveData<UIView>()
    val status = MutableLiveData<String>()

    init {
        disposables.add(subscribeToResults())
    }

    fun startDiagnostics() {
        timber.log.Timber.d("Start diagnostics")

        // Both LiveData writes use setValue, so these methods must be called on the main thread;
        // stale results are cleared before the new test begins.
        results.value = null
        status.value = "STATUS_RUNNING"

        diagnosticsGA.trackRunTest()

        diagnostics.connect()
    }

    fun closeDiagnostics() {
        timber.log.Timber.d("Close diagnostics.")

        results.value = null
        status.value = "STATUS_STOPPED"

        diagnostics.close()
    }

    fun resetDiagnostics() {
        timber.log.Timber.d("Reset diagnostics.")

        results.value = null
        status.value = "STATUS_STOPPED"

        diagnosticsGA.trackStopTest()

        diagnostics.reset()
    }

    private fun subscribeToResults() : io.reactivex.disposables.Disposable {
        // Work is subscribed on the io scheduler and delivered on the main thread, where setValue
        // is allowed. Only value and error signals are handled; a completion signal changes
        // nothing.
        return diagnostics.results.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { signal ->
                    if (signal.isOnNext()) {
                        status.value = "STATUS_STOPPED"

                        showResults(signal.value!!)
                    }
                    else if (signal.isOnError()) {
                        timber.log.Timber.e(signal.error, "Error getting results.")

                        // A failed host lookup is reported as STATUS_NO_NETWORK; every other error
                        // becomes STATUS_ERROR.
                        status.value = when(signal.error) {
                            is UnknownHostException -> "STATUS_NO_NETWORK"
                            else -> "STATUS_ERROR"
                        }
                    }
                }
    }

    override fun onCleared() {
        timber.log.Timber.d("onCleared()")

        super.onCleared()

        disposables.dispose()
    }

    private fun showResults(testResults: TestResults) {
        val uiView = diagnosticResult.buildView(testResults)

        results.value = uiView

        // Analytics receives the figures from the built view, not the raw test results.
        diagnosticsGA.trackConnectionTest(uiView.ratingInt, uiView.ping, uiView.packetLoss, uiView.bandwidth)
    }
}
