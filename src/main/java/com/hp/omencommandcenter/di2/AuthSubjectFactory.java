/*
 * Exposes the network module's provideAuthSubject as a factory with no other dependencies; get
 * forwards to the static provide method, which turns a null result into a NullPointerException.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.api.AuthSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthSubjectFactory implements Factory<AuthSubject> {
  private final NetworkModule module;

  public AuthSubjectFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AuthSubject get() {
    return provideAuthSubject(module);
  }

  public static AuthSubjectFactory create(NetworkModule module) {
    return new AuthSubjectFactory(module);
  }

  public static AuthSubject provideAuthSubject(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideAuthSubject(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
