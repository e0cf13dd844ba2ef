package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ActivityLifecycleCallbacks from AppModule.provideActivityLifecycleCallbacks. Nothing is cached here, so the
 * module is called again on every get.
 */
public final class ActivityLifecycleCallbacksFactory implements Factory<ActivityLifecycleCallbacks> {
  private final AppModule module;

  public ActivityLifecycleCallbacksFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActivityLifecycleCallbacks get() {
    return provideActivityLifecycleCallbacks(module);
  }

  public static ActivityLifecycleCallbacksFactory create(AppModule module) {
    return new ActivityLifecycleCallbacksFactory(module);
  }

  public static ActivityLifecycleCallbacks provideActivityLifecycleCallbacks(AppModule instance) {
    // A null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideActivityLifecycleCallbacks(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
