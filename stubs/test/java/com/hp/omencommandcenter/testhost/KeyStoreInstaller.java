// Test host: installs the AndroidKeyStore stand-in before each test's Application is created.
package com.hp.omencommandcenter.testhost;

import java.security.Security;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class KeyStoreInstaller implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    AndroidKeyStoreProvider.KEYS.clear();
    Security.removeProvider("AndroidKeyStore");
    Security.addProvider(new AndroidKeyStoreProvider());
  }
}
