package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ActivityLifecycleCallbacks from AppModule.provideUtils. Nothing is cached here, so the
 * module is called again on every get.
 */
public final class SystemHelperFactory implements Factory<ActivityLifecycleCallbacks> {
  private final AppModule module;

  public SystemHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActivityLifecycleCallbacks get() {
    return provideSystemHelper(module);
  }

  public static SystemHelperFactory create(AppModule module) {
    return new SystemHelperFactory(module);
  }

  public static ActivityLifecycleCallbacks provideSystemHelper(AppModule instance) {
    // A null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
