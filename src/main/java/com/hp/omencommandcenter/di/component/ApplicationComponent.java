/*
 * Declares the graph's entry points: each inject method fills the injectable members of one
 * application, activity, fragment or loader, and ComponentBuilder gathers the application and two
 * modules before build returns the component.
 */
package com.hp.omencommandcenter.di.component;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.di2.AppModule;
import com.hp.omencommandcenter.di2.NetworkModule;
import com.hp.omencommandcenter.domain.glide.AppIconLoader;
import com.hp.omencommandcenter.view.MainActivity;
import com.hp.omencommandcenter.view.NoHostsFragment;
import com.hp.omencommandcenter.view.PrivacyDialogFragment;
import com.hp.omencommandcenter.view.gamestream.BrowseAppsDialogFragment;
import com.hp.omencommandcenter.view.gamestream.DiagnosticsFragment;
import com.hp.omencommandcenter.view.gamestream.GameStreamFragment;
import com.hp.omencommandcenter.view.gamestream.SettingsFragment;
import com.hp.omencommandcenter.view.gamestream.SettingsPrefFragment;
import com.hp.omencommandcenter.view.launchpad.LaunchpadNotificationFragment;
import com.hp.omencommandcenter.view.login.EulaFragment;
import com.hp.omencommandcenter.view.login.LoginActivity;
import com.hp.omencommandcenter.view.login.LoginErrorsFragment;
import com.hp.omencommandcenter.view.login.LoginSuccessFragment;
import com.hp.omencommandcenter.view.login.LoginWebViewFragment;
import com.hp.omencommandcenter.view.login.MaxClientsFragment;
import com.hp.omencommandcenter.view.rating.RatingDialogFragment;
import com.hp.omencommandcenter.view.stream.StreamActivity;

/**
 * The application's object graph; DaggerAppComponent is its hand-kept implementation.
 */
public interface ApplicationComponent {
  /**
   * Overloads are chosen by the argument's static type, so an object passed as a supertype gets
   * only that supertype's members filled.
   */
  void inject(OmenApplication app);

  void inject(MainActivity activity);

  void inject(NoHostsFragment fragment);

  void inject(PrivacyDialogFragment fragment);

  void inject(BrowseAppsDialogFragment fragment);

  void inject(DiagnosticsFragment fragment);

  void inject(GameStreamFragment fragment);

  void inject(SettingsFragment fragment);

  void inject(SettingsPrefFragment fragment);

  void inject(LaunchpadNotificationFragment fragment);

  void inject(EulaFragment fragment);

  void inject(LoginActivity activity);

  void inject(LoginErrorsFragment fragment);

  void inject(LoginSuccessFragment fragment);

  void inject(LoginWebViewFragment fragment);

  void inject(MaxClientsFragment fragment);

  void inject(RatingDialogFragment fragment);

  void inject(StreamActivity activity);

  /**
   * AppIconLoader is not an activity or fragment, yet it draws its members from the same graph as
   * the screens.
   */
  void inject(AppIconLoader loader);

  /**
   * Each setter returns the builder so that calls chain before build.
   */
  interface ComponentBuilder {
    /**
     * Hands over the application object itself rather than a module.
     */
    ComponentBuilder application(OmenApplication application);

    ComponentBuilder appModule(AppModule module);

    ComponentBuilder networkModule(NetworkModule module);

    ApplicationComponent build();
  }
}
