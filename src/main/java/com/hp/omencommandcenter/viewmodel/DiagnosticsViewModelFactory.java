/*
 * Wires DiagnosticsViewModel to its three collaborators: a DiagnosticsSession, a UIViewBuilder and
 * a SpeedTestAnalytics. The providers are held from construction and read only inside get(). Their
 * values go through newInstance, the single place that calls the view model's constructor, so a
 * change to that constructor needs matching edits to the fields, both constructors' parameter
 * lists, create and get().
 */
package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.SpeedTestAnalytics;
import com.hp.omencommandcenter.domain.network.DiagnosticsSession;
import com.hp.omencommandcenter.domain.network.UIViewBuilder;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new DiagnosticsViewModel on every get(). Each provider matches a constructor parameter
 * by position.
 */
public final class DiagnosticsViewModelFactory implements Factory<DiagnosticsViewModel> {
    private final Provider<DiagnosticsSession> diagnosticsProvider;
    private final Provider<UIViewBuilder> diagnosticResultProvider;
    private final Provider<SpeedTestAnalytics> diagnosticsGAProvider;

    /**
     * Providers are stored unchecked; a null one only surfaces as a NullPointerException when
     * get() calls it.
     */
    public DiagnosticsViewModelFactory(Provider<DiagnosticsSession> diagnosticsProvider, Provider<UIViewBuilder> diagnosticResultProvider, Provider<SpeedTestAnalytics> diagnosticsGAProvider) {
        this.diagnosticsProvider = diagnosticsProvider;
        this.diagnosticResultProvider = diagnosticResultProvider;
        this.diagnosticsGAProvider = diagnosticsGAProvider;
    }

    @Override
    public DiagnosticsViewModel get() {
        // A failure in an earlier provider stops the later ones from being asked.
        return newInstance(diagnosticsProvider.get(), diagnosticResultProvider.get(), diagnosticsGAProvider.get());
    }

    public static DiagnosticsViewModelFactory create(Provider<DiagnosticsSession> diagnosticsProvider, Provider<UIViewBuilder> diagnosticResultProvider, Provider<SpeedTestAnalytics> diagnosticsGAProvider) {
        return new DiagnosticsViewModelFactory(diagnosticsProvider, diagnosticResultProvider, diagnosticsGAProvider);
    }

    public static DiagnosticsViewModel newInstance(DiagnosticsSession diagnostics, UIViewBuilder diagnosticResult, SpeedTestAnalytics diagnosticsGA) {
        return new DiagnosticsViewModel(diagnostics, diagnosticResult, diagnosticsGA);
    }
}
