package com.hp.omencommandcenter.domain.auth;

import dagger.internal.Factory;

public final class CredentialsFactory implements Factory<Credentials> {
  private static final CredentialsFactory INSTANCE = new CredentialsFactory();

  @Override
  public Credentials get() {
    return new Credentials();
  }

  public static CredentialsFactory getInstance() {
    return INSTANCE;
  }
}
