/*
 * Adapts one module method into an injection factory: get pulls the application from its provider
 * and hands it, with the stored module, to the static provide method, which rejects a null result.
 * The static create and provide methods let callers build the factory, or get a tracker directly,
 * without going through an instance.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AnalyticsTracker from AppModule.provideAnalyticsTracker, built against the
 * application.
 */
public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final AppModule module;

  private final Provider<OmenApplication> applicationProvider;

  public AnalyticsTrackerFactory(
      AppModule module, Provider<OmenApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // The application provider is asked again on each call, and the module method runs again each
    // time, because this factory keeps no result.
    return provideAnalyticsTracker(module, applicationProvider.get());
  }

  public static AnalyticsTrackerFactory create(
      AppModule module, Provider<OmenApplication> applicationProvider) {
    return new AnalyticsTrackerFactory(module, applicationProvider);
  }

  public static AnalyticsTracker provideAnalyticsTracker(
      AppModule instance, OmenApplication application) {
    return Preconditions.checkNotNull(instance.provideAnalyticsTracker(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
