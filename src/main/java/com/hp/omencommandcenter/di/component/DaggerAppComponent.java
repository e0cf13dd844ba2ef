/*
 * Builds and holds the object graph for the application. initialize wires one
 * javax.inject.Provider per binding, chaining each factory to the providers it depends on. The
 * inject methods then copy objects out of that graph into the application, activities, fragments
 * and an icon loader, and, through a nested per-service injector, into a Firebase service. Most
 * bindings are wrapped in DoubleCheck and share one instance across the component, while the rest
 * make a new object on each get(). Every screen receives one shared ViewModelFactory, built from a
 * map of nine view-model providers, two of which take that factory back. The nested Builder needs
 * the application before build().
 */
package com.hp.omencommandcenter.di.component;

import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModel;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.OmenApplicationInjector;
import com.hp.omencommandcenter.analytics.AppRatingAnalytics;
import com.hp.omencommandcenter.analytics.AnalyticsTracker;
import com.hp.omencommandcenter.analytics.AppRatingAnalyticsFactory;
import com.hp.omencommandcenter.analytics.AppSessionAnalytics;
import com.hp.omencommandcenter.analytics.AppSessionAnalyticsFactory;
import com.hp.omencommandcenter.analytics.GamePlayReporter;
import com.hp.omencommandcenter.analytics.GamePlayReporterFactory;
import com.hp.omencommandcenter.analytics.SettingsAnalytics;
import com.hp.omencommandcenter.analytics.SettingsAnalyticsFactory;
import com.hp.omencommandcenter.analytics.LaunchpadAnalytics;
import com.hp.omencommandcenter.analytics.LaunchpadAnalyticsFactory;
import com.hp.omencommandcenter.analytics.MenuAnalytics;
import com.hp.omencommandcenter.analytics.MenuAnalyticsFactory;
import com.hp.omencommandcenter.analytics.ConsentAnalytics;
import com.hp.omencommandcenter.analytics.ConsentAnalyticsFactory;
import com.hp.omencommandcenter.analytics.SpeedTestAnalytics;
import com.hp.omencommandcenter.api.SessionApi;
import com.hp.omencommandcenter.domain.config.ConfigClient;
import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.api.GeoPolicyApi;
import com.hp.omencommandcenter.network.interceptor.AuthInterceptor;
import com.hp.omencommandcenter.network.interceptor.LoggingInterceptor;
import com.hp.omencommandcenter.api.AuthSubject;
import com.hp.omencommandcenter.di.ViewModelFactory;
import com.hp.omencommandcenter.di.ViewModelFactory_Factory;
import com.hp.omencommandcenter.di2.ActivityLifecycleCallbacksFactory;
import com.hp.omencommandcenter.di2.AppDaoFactory;
import com.hp.omencommandcenter.di2.AppModule;
import com.hp.omencommandcenter.di2.AnalyticsTrackerFactory;
import com.hp.omencommandcenter.di2.SessionApiFactory;
import com.hp.omencommandcenter.di2.AuthInterceptorFactory;
import com.hp.omencommandcenter.di2.BluetoothAdapterFactory;
import com.hp.omencommandcenter.di2.AuthSubjectFactory;
import com.hp.omencommandcenter.di2.ConnectivityManagerFactory;
import com.hp.omencommandcenter.di2.DatabaseModule;
import com.hp.omencommandcenter.analytics.SpeedTestAnalyticsFactory;
import com.hp.omencommandcenter.di2.DeviceDaoFactory;
import com.hp.omencommandcenter.di2.DeviceLocationHandlerFactory;
import com.hp.omencommandcenter.di2.DeviceMqttClientFactory;
import com.hp.omencommandcenter.di2.ConfigClientFactory;
import com.hp.omencommandcenter.di2.DeviceApiFactory;
import com.hp.omencommandcenter.di2.FirebaseServiceComponent;
import com.hp.omencommandcenter.di2.GatewayFactory;
import com.hp.omencommandcenter.di2.KeyStoreFactory;
import com.hp.omencommandcenter.di2.LocationClientFactory;
import com.hp.omencommandcenter.di2.NetworkModule;
import com.hp.omencommandcenter.di2.OmenDatabaseFactory;
import com.hp.omencommandcenter.di2.OmenKeyStoreFactory;
import com.hp.omencommandcenter.di2.PreferenceStoreFactory;
import com.hp.omencommandcenter.di2.LoggingInterceptorFactory;
import com.hp.omencommandcenter.di2.SharedPreferencesFactory;
import com.hp.omencommandcenter.domain.AppListService;
import com.hp.omencommandcenter.domain.AppListServiceFactory;
import com.hp.omencommandcenter.domain.ControllerDetector;
import com.hp.omencommandcenter.domain.ControllerDetectorFactory;
import com.hp.omencommandcenter.domain.DeviceLocationHandler;
import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.domain.DeviceSyncFactory;
import com.hp.omencommandcenter.domain.FirebaseService;
import com.hp.omencommandcenter.domain.FirebaseServiceInjector;
import com.hp.omencommandcenter.domain.LocationProvider;
import com.hp.omencommandcenter.domain.LocationProviderFactory;
import com.hp.omencommandcenter.domain.glide.AppIconLoader;
import com.hp.omencommandcenter.domain.glide.AppIconLoaderMembersInjector;
import com.hp.omencommandcenter.domain.auth.CredentialsFactory;
import com.hp.omencommandcenter.domain.auth.LoginService;
import com.hp.omencommandcenter.domain.login.LoginServiceFactory;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.domain.mqtt.Gateway;
import com.hp.omencommandcenter.domain.network.DiagnosticsConfig;
import com.hp.omencommandcenter.domain.network.DiagnosticsConfigFactory;
import com.hp.omencommandcenter.domain.network.DiagnosticsSession;
import com.hp.omencommandcenter.domain.network.DiagnosticsSessionFactory;
import com.hp.omencommandcenter.domain.network.IpUtils;
import com.hp.omencommandcenter.domain.network.IpUtilsFactory;
import com.hp.omencommandcenter.domain.network.NetworkHelper;
import com.hp.omencommandcenter.domain.network.NetworkHelperFactory;
import com.hp.omencommandcenter.domain.network.UIViewBuilder;
import com.hp.omencommandcenter.domain.network.UIViewBuilderFactory;
import com.hp.omencommandcenter.domain.network.UdpTestSession;
import com.hp.omencommandcenter.domain.network.UdpTestSessionFactory;
import com.hp.omencommandcenter.domain.stream.StreamSessionManager;
import com.hp.omencommandcenter.domain.stream.StreamSessionManagerFactory;
import com.hp.omencommandcenter.repository.AppDao;
import com.hp.omencommandcenter.repository.DeviceDao;
import com.hp.omencommandcenter.repository.OmenDatabase;
import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks;
import com.hp.omencommandcenter.util.AppLifeCycleObserver;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;
import com.hp.omencommandcenter.view.MainActivity;
import com.hp.omencommandcenter.view.MainActivityMembersInjector;
import com.hp.omencommandcenter.view.NoHostsFragment;
import com.hp.omencommandcenter.view.NoHostsFragmentMembersInjector;
import com.hp.omencommandcenter.view.PrivacyDialogFragment;
import com.hp.omencommandcenter.view.PrivacyDialogFragmentMembersInjector;
import com.hp.omencommandcenter.view.gamestream.BrowseAppsDialogFragment;
import com.hp.omencommandcenter.view.gamestream.BrowseAppsDialogFragmentMembersInjector;
import com.hp.omencommandcenter.view.gamestream.DiagnosticsFragment;
import com.hp.omencommandcenter.view.gamestream.DiagnosticsFragmentMembersInjector;
import com.hp.omencommandcenter.view.gamestream.GameStreamFragment;
import com.hp.omencommandcenter.view.gamestream.GameStreamFragmentMembersInjector;
import com.hp.omencommandcenter.view.gamestream.SettingsFragment;
import com.hp.omencommandcenter.view.gamestream.SettingsFragmentMembersInjector;
import com.hp.omencommandcenter.view.gamestream.SettingsPrefFragment;
import com.hp.omencommandcenter.view.gamestream.SettingsPrefFragmentMembersInjector;
import com.hp.omencommandcenter.view.launchpad.LaunchpadNotificationFragment;
import com.hp.omencommandcenter.view.launchpad.LaunchpadNotificationFragmentMembersInjector;
import com.hp.omencommandcenter.view.login.EulaFragment;
import com.hp.omencommandcenter.view.login.EulaFragmentMembersInjector;
import com.hp.omencommandcenter.view.login.LoginActivity;
import com.hp.omencommandcenter.view.login.LoginActivityMembersInjector;
import com.hp.omencommandcenter.view.login.LoginErrorsFragment;
import com.hp.omencommandcenter.view.login.LoginErrorsFragmentMembersInjector;
import com.hp.omencommandcenter.view.login.LoginSuccessFragment;
import com.hp.omencommandcenter.view.login.LoginSuccessFragmentMembersInjector;
import com.hp.omencommandcenter.view.login.LoginWebViewFragment;
import com.hp.omencommandcenter.view.login.LoginWebViewFragmentMembersInjector;
import com.hp.omencommandcenter.view.login.MaxClientsFragment;
import com.hp.omencommandcenter.view.login.MaxClientsFragmentMembersInjector;
import com.hp.omencommandcenter.view.rating.RatingDialogFragment;
import com.hp.omencommandcenter.view.rating.RatingDialogFragmentMembersInjector;
import com.hp.omencommandcenter.view.stream.StreamActivity;
import com.hp.omencommandcenter.view.stream.StreamActivityMembersInjector;
import com.hp.omencommandcenter.viewmodel.AppRatingViewModel;
import com.hp.omencommandcenter.viewmodel.AppRatingViewModelFactory;
import com.hp.omencommandcenter.viewmodel.DiagnosticsViewModel;
import com.hp.omencommandcenter.viewmodel.DiagnosticsViewModelFactory;
import com.hp.omencommandcenter.viewmodel.HostListViewModel;
import com.hp.omencommandcenter.viewmodel.HostListViewModelFactory;
import com.hp.omencommandcenter.viewmodel.LaunchpadViewModel;
import com.hp.omencommandcenter.viewmodel.LaunchpadViewModelFactory;
import com.hp.omencommandcenter.viewmodel.MainViewModel;
import com.hp.omencommandcenter.viewmodel.MainViewModelFactory;
import com.hp.omencommandcenter.viewmodel.PrivacyViewModel;
import com.hp.omencommandcenter.viewmodel.PrivacyViewModelFactory;
import com.hp.omencommandcenter.viewmodel.ControllerNoteViewModel;
import com.hp.omencommandcenter.viewmodel.ControllerNoteViewModelFactory;
import com.hp.omencommandcenter.viewmodel.StartupViewModel;
import com.hp.omencommandcenter.viewmodel.StartupViewModelFactory;
import com.hp.omencommandcenter.viewmodel.StreamViewModel;
import com.hp.omencommandcenter.viewmodel.StreamViewModelFactory;

import java.security.KeyStore;
import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Implements ApplicationComponent by keeping one provider per binding in the fields below. Every
 * field is assigned inside initialize during construction and only read afterwards, by the inject
 * helpers and by the nested service injector.
 */
public final class DaggerAppComponent implements ApplicationComponent {
  private Provider<ConnectivityManager> connectivityManager;

  /**
   * Unscoped: each get() builds a new StreamSessionManager, and each one is given a fresh
   * DeviceSync, the one DeviceApi, one SharedPreferences and one ConnectivityManager.
   */
  private Provider<StreamSessionManager> streamSessionManagerProvider;

  private Provider<BluetoothAdapter> bluetoothAdapter;

  /**
   * Unscoped: each ControllerDetector is new, but every one of them wraps the same scoped
   * BluetoothAdapter.
   */
  private Provider<ControllerDetector> controllerDetectorProvider;

  private Provider<LaunchpadAnalytics> launchpadAnalyticsProvider;

  private Provider<LaunchpadViewModel> launchpadViewModelProvider;

  private Provider<SettingsAnalytics> settingsAnalyticsProvider;

  private Provider<HostListViewModel> hostListViewModelProvider;

  private Provider<IpUtils> ipUtilsProvider;

  private Provider<NetworkHelper> networkHelperProvider;

  private Provider<ConfigClient> configClientProvider;

  private Provider<DiagnosticsConfig> diagnosticsConfigProvider;

  private Provider<UdpTestSession> udpTestSessionProvider;

  private Provider<DiagnosticsSession> diagnosticsSessionProvider;

  private Provider<UIViewBuilder> uiViewBuilderProvider;

  private Provider<SpeedTestAnalytics> speedTestAnalyticsProvider;

  private Provider<DiagnosticsViewModel> diagnosticsViewModelProvider;

  private Provider<AppRatingAnalytics> appRatingAnalyticsProvider;

  private Provider<AppRatingViewModel> appRatingViewModelProvider;

  private Provider<GamePlayReporter> gamePlayReporterProvider;

  private Provider<StreamViewModel> streamViewModelProvider;

  private Provider<ControllerNoteViewModel> controllerNoteViewModelProvider;

  private Provider<MenuAnalytics> menuAnalyticsProvider;

  /**
   * Scoped, so every LocationProvider built by the unscoped factory is handed one shared
   * FusedLocationProviderClient.
   */
  private Provider<com.google.android.gms.location.FusedLocationProviderClient> locationClientProvider;

  private Provider<LocationProvider> locationProvider;

  /**
   * Scoped, so the one handler is shared by MainViewModel and by every FirebaseService that passes
   * through ServiceInjector.
   */
  private Provider<DeviceLocationHandler> deviceLocationHandlerProvider;

  /**
   * Wraps the exact application object given to the builder; each get() returns that same object,
   * and many factories below take it as their first input.
   */
  private Provider<OmenApplication> omenApplication;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Maps each view-model class to the provider that builds it; it holds nine entries and is the
   * sole input of ViewModelFactory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

  private Provider<AppSessionAnalytics> appSessionAnalyticsProvider;

  /**
   * Each get() returns a new ServiceInjectorFactory; this provider is the only value in
   * serviceInjectorMap.
   */
  private Provider<FirebaseServiceComponent.Builder> serviceInjectorFactory;

  private Provider<LoggingInterceptor> loggingInterceptorProvider;

  private Provider<SessionApi> sessionApiProvider;

  private Provider<ActivityLifecycleCallbacks> activityLifecycleCallbacksProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<KeyStore> keyStoreProvider;

  private Provider<OmenKeyStore> omenKeyStoreProvider;

  private Provider<AuthSubject> authSubjectProvider;

  private Provider<AuthInterceptor> authInterceptorProvider;

  private Provider<DeviceApi> deviceApiProvider;

  private Provider<GeoPolicyApi> geoPolicyApiProvider;

  private Provider<Gateway> gatewayProvider;

  private Provider<OmenDatabase> omenDatabase;

  private Provider<DeviceDao> deviceDaoProvider;

  /**
   * Unscoped: each consumer gets its own DeviceSync, yet all of them sit on the same scoped
   * DeviceDao and DeviceApi.
   */
  private Provider<DeviceSync> deviceSyncProvider;

  private Provider<DeviceMqttClient> deviceMqttClientProvider;

  /**
   * Unscoped, so StartupViewModel, MainViewModel and the scoped DeviceLocationHandler each get
   * their own LoginService; the handler keeps the one it receives on its first get().
   */
  private Provider<LoginService> loginServiceProvider;

  private Provider<StartupViewModel> startupViewModelProvider;

  private Provider<ConsentAnalytics> consentAnalyticsProvider;

  /**
   * Declared as a plain Provider but holds a DelegateFactory, so it can be passed to view-model
   * factories before the ViewModelFactory it stands for exists.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<PrivacyViewModel> privacyViewModelProvider;

  private Provider<AppDao> appDaoProvider;

  private Provider<AppListService> appListServiceProvider;

  private Provider<SharedPreferences> sharedPreferences;

  /**
   * Only Builder.build calls this, after it has filled in any missing modules, so none of the four
   * arguments is null here.
   */
  private DaggerAppComponent(NetworkModule networkModuleParam, AppModule appModuleParam,
      DatabaseModule databaseModuleParam, OmenApplication applicationParam) {
    // All wiring happens in this one call; nothing else assigns the provider fields.
    initialize(networkModuleParam, appModuleParam, databaseModuleParam, applicationParam);
  }

  /**
   * Like each screen helper below, it passes the one ViewModelFactory. The first get() anywhere
   * builds it from the view-model map, and later calls return that same instance from DoubleCheck.
   */
  private LaunchpadNotificationFragment injectLaunchpadNotificationFragment(
      LaunchpadNotificationFragment instance) {
    LaunchpadNotificationFragmentMembersInjector.injectMembers(instance,
        viewModelFactoryProvider.get());
    return instance;
  }

  private DiagnosticsFragment injectDiagnosticsFragment(DiagnosticsFragment instance) {
    DiagnosticsFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private EulaFragment injectEulaFragment(EulaFragment instance) {
    EulaFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The only helper that injects a network client rather than the view-model factory; the loader
   * gets the scoped DeviceApi, the same instance that was built with the auth and logging
   * interceptors.
   */
  private AppIconLoader injectAppIconLoader(AppIconLoader instance) {
    AppIconLoaderMembersInjector.injectMembers(instance, deviceApiProvider.get());
    return instance;
  }

  private GameStreamFragment injectGameStreamFragment(GameStreamFragment instance) {
    GameStreamFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivityMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LoginErrorsFragment injectLoginErrorsFragment(LoginErrorsFragment instance) {
    LoginErrorsFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LoginWebViewFragment injectLoginWebViewFragment(LoginWebViewFragment instance) {
    LoginWebViewFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LoginSuccessFragment injectLoginSuccessFragment(LoginSuccessFragment instance) {
    LoginSuccessFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private MaxClientsFragment injectMaxClientsFragment(MaxClientsFragment instance) {
    MaxClientsFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private NoHostsFragment injectNoHostsFragment(NoHostsFragment instance) {
    NoHostsFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Injects four values in order. The lifecycle observer is created new on each call, the
   * callbacks and preference store come from scoped providers, and the service injector is a new
   * DispatchingAndroidInjector. Injecting the application twice therefore gives it a second
   * observer but the same callbacks and store.
   */
  private OmenApplication injectApplication(OmenApplication instance) {
    OmenApplicationInjector.injectAppLifeCycleObserver(instance, new AppLifeCycleObserver());
    OmenApplicationInjector.injectActivityLifecycleCallbacks(instance, activityLifecycleCallbacksProvider.get());
    OmenApplicationInjector.injectSharedPrefs(instance, preferenceStoreProvider.get());
    OmenApplicationInjector.injectServiceInjector(instance, androidInjector());
    return instance;
  }

  private PrivacyDialogFragment injectPrivacyDialogFragment(PrivacyDialogFragment instance) {
    PrivacyDialogFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private RatingDialogFragment injectRatingDialogFragment(RatingDialogFragment instance) {
    RatingDialogFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private SettingsPrefFragment injectSettingsPrefFragment(SettingsPrefFragment instance) {
    SettingsPrefFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private StreamActivity injectStreamActivity(StreamActivity instance) {
    StreamActivityMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Returns a new, empty builder; application() must be called on it before build(), and the
   * modules are optional.
   */
  public static ApplicationComponent.ComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Builds a new dispatcher on each call. Its class-keyed map has one entry, FirebaseService, and
   * its string-keyed map is empty, so it holds an injector factory for FirebaseService and for no
   * other class.
   */
  private DispatchingAndroidInjector<Object> androidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(serviceInjectorMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> serviceInjectorMap(
      ) {
    // The raw cast lets the field, typed Provider<FirebaseServiceComponent.Builder>, be stored
    // under the map's value type Provider<AndroidInjector.Factory<?>>; the annotation silences the
    // resulting unchecked warning.
    return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(FirebaseService.class, (Provider) serviceInjectorFactory);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final AppModule appModuleParam, final DatabaseModule databaseModuleParam,
      final OmenApplication applicationParam) {
    // Must come first: nearly every factory below reads this provider, and each create call
    // captures the field's value at that moment, so a provider used before its assignment would be
    // passed as null.
    this.omenApplication = InstanceFactory.create(applicationParam);
    // Bindings wrapped in DoubleCheck.provider are built lazily on the first get() and then reused
    // for the life of this component. Bindings made from a bare factory, such as the
    // AppSessionAnalytics binding below, are not cached here, so each get() goes back to the factory.
    this.analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(appModuleParam, this.omenApplication));
    this.appSessionAnalyticsProvider = AppSessionAnalyticsFactory.create(this.analyticsTrackerProvider);
    // Scoped: the single logging interceptor is shared by SessionApi, DeviceApi and GeoPolicyApi.
    this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(networkModuleParam));
    this.sessionApiProvider = DoubleCheck.provider(SessionApiFactory.create(networkModuleParam, this.loggingInterceptorProvider));
    this.activityLifecycleCallbacksProvider = DoubleCheck.provider(ActivityLifecycleCallbacksFactory.create(appModuleParam));
    this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStoreFactory.create(databaseModuleParam, this.omenApplication));
    this.keyStoreProvider = DoubleCheck.provider(KeyStoreFactory.create(appModuleParam));
    // Depends on the preference store and key store assigned on the two lines above; this ordering
    // holds for the whole method, since each factory captures the providers it is given when it is
    // created.
    this.omenKeyStoreProvider = DoubleCheck.provider(OmenKeyStoreFactory.create(appModuleParam, this.preferenceStoreProvider, this.keyStoreProvider, this.omenApplication));
    this.authSubjectProvider = DoubleCheck.provider(AuthSubjectFactory.create(networkModuleParam));
    // AuthSubject is scoped, so the subject this interceptor uses is the same one handed later to
    // MainViewModel.
    this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptorFactory.create(networkModuleParam, this.omenKeyStoreProvider, this.authSubjectProvider));
    // DeviceApi is the only API here built with both the auth and the logging interceptor;
    // SessionApi and GeoPolicyApi get only logging.
    this.deviceApiProvider = DoubleCheck.provider(DeviceApiFactory.create(networkModuleParam, this.authInterceptorProvider, this.loggingInterceptorProvider));
    this.geoPolicyApiProvider = DoubleCheck.provider(com.hp.omencommandcenter.di2.GeoPolicyApiFactory.create(networkModuleParam, this.loggingInterceptorProvider));
    this.gatewayProvider = DoubleCheck.provider(GatewayFactory.create(databaseModuleParam, this.omenApplication));
    // One scoped database instance backs both DeviceDao and AppDao, which are themselves scoped.
    this.omenDatabase = DoubleCheck.provider(OmenDatabaseFactory.create(databaseModuleParam, this.omenApplication));
    this.deviceDaoProvider = DoubleCheck.provider(DeviceDaoFactory.create(databaseModuleParam, this.omenDatabase));
    this.deviceSyncProvider = DeviceSyncFactory.create(this.deviceDaoProvider, this.deviceApiProvider);
    // Scoped, yet it is given the unscoped DeviceSync provider, not an instance, so each
    // DeviceSync it asks for is a new one.
    this.deviceMqttClientProvider = DoubleCheck.provider(DeviceMqttClientFactory.create(appModuleParam, this.omenApplication, this.omenKeyStoreProvider, this.gatewayProvider, this.deviceSyncProvider));
    // The credentials binding is taken from CredentialsFactory.getInstance() and is not stored in
    // a field of this class.
    this.loginServiceProvider = LoginServiceFactory.create(this.sessionApiProvider, this.activityLifecycleCallbacksProvider, this.deviceApiProvider, this.geoPolicyApiProvider, this.omenKeyStoreProvider, this.deviceMqttClientProvider, this.omenApplication, CredentialsFactory.getInstance(), this.omenDatabase);
    this.startupViewModelProvider = StartupViewModelFactory.create(this.appSessionAnalyticsProvider, this.loginServiceProvider, this.omenKeyStoreProvider, this.deviceSyncProvider, this.preferenceStoreProvider);
    this.consentAnalyticsProvider = ConsentAnalyticsFactory.create(this.analyticsTrackerProvider);
    // The view-model factory is needed by view models that the factory itself creates,
    // so it is wired through a delegate that is filled in once the map is built.
    this.viewModelFactoryProvider = new DelegateFactory<>();
    // Receives the still-empty delegate. This provider is reachable only through the view-model
    // map, and the map is reachable only through the ViewModelFactory installed by setDelegate
    // below, so the delegate is filled before any PrivacyViewModel is made.
    this.privacyViewModelProvider = PrivacyViewModelFactory.create(this.preferenceStoreProvider, this.consentAnalyticsProvider, (Provider) this.viewModelFactoryProvider);
    this.appDaoProvider = DoubleCheck.provider(AppDaoFactory.create(databaseModuleParam, this.omenDatabase));
    this.appListServiceProvider = AppListServiceFactory.create(this.appDaoProvider, this.deviceApiProvider, this.deviceSyncProvider, this.omenKeyStoreProvider);
    // This SharedPreferences binding is separate from the PreferenceStore binding; the stream
    // session manager gets only the former, while the launchpad and controller-note view models
    // get both.
    this.sharedPreferences = DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam, this.omenApplication));
    this.connectivityManager = DoubleCheck.provider(ConnectivityManagerFactory.create(appModuleParam, this.omenApplication));
    this.streamSessionManagerProvider = StreamSessionManagerFactory.create(this.deviceSyncProvider, this.deviceApiProvider, this.sharedPreferences, this.connectivityManager);
    this.bluetoothAdapter = DoubleCheck.provider(BluetoothAdapterFactory.create(appModuleParam));
    this.controllerDetectorProvider = ControllerDetectorFactory.create(this.bluetoothAdapter);
    this.launchpadAnalyticsProvider = LaunchpadAnalyticsFactory.create(this.analyticsTrackerProvider);
    // LaunchpadViewModel takes eight inputs; only the app list service and the stream session
    // manager come from the unscoped factories above, and the rest are scoped apart from the
    // analytics and controller-detector bindings.
    this.launchpadViewModelProvider = LaunchpadViewModelFactory.create(this.activityLifecycleCallbacksProvider, this.deviceMqttClientProvider, this.appListServiceProvider, this.streamSessionManagerProvider, this.controllerDetectorProvider, this.sharedPreferences, this.preferenceStoreProvider, this.launchpadAnalyticsProvider);
    this.settingsAnalyticsProvider = SettingsAnalyticsFactory.create(this.analyticsTrackerProvider);
    this.hostListViewModelProvider = HostListViewModelFactory.create(this.activityLifecycleCallbacksProvider, this.deviceSyncProvider, this.settingsAnalyticsProvider);
    // Both network helpers are unscoped; each IpUtils built below gets a new NetworkHelper over
    // the same application.
    this.networkHelperProvider = NetworkHelperFactory.create(this.omenApplication);
    this.ipUtilsProvider = IpUtilsFactory.create(this.networkHelperProvider);
    // Scoped, so every DiagnosticsConfig made by the unscoped factory below is handed the same
    // ConfigClient.
    this.configClientProvider = DoubleCheck.provider(ConfigClientFactory.create(appModuleParam));
    this.diagnosticsConfigProvider = DiagnosticsConfigFactory.create(this.configClientProvider);
    this.udpTestSessionProvider = UdpTestSessionFactory.create(this.ipUtilsProvider, this.diagnosticsConfigProvider);
    // Receives providers, not instances, for UDP sessions and diagnostics config, so each one it
    // asks for is new; every DiagnosticsConfig still shares the one ConfigClient.
    this.diagnosticsSessionProvider = DiagnosticsSessionFactory.create(this.ipUtilsProvider, this.deviceMqttClientProvider, this.deviceSyncProvider, this.omenKeyStoreProvider, this.udpTestSessionProvider, this.diagnosticsConfigProvider);
    // The view builder gets its own DiagnosticsConfig from the same unscoped provider, so it is a
    // different object from the one the diagnostics session reads.
    this.uiViewBuilderProvider = UIViewBuilderFactory.create(this.omenApplication, this.diagnosticsConfigProvider);
    this.speedTestAnalyticsProvider = SpeedTestAnalyticsFactory.create(this.analyticsTrackerProvider);
    this.diagnosticsViewModelProvider = DiagnosticsViewModelFactory.create(this.diagnosticsSessionProvider, this.uiViewBuilderProvider, this.speedTestAnalyticsProvider);
    this.appRatingAnalyticsProvider = AppRatingAnalyticsFactory.create(this.analyticsTrackerProvider);
    this.appRatingViewModelProvider = AppRatingViewModelFactory.create(this.preferenceStoreProvider, this.appRatingAnalyticsProvider);
    this.gamePlayReporterProvider = GamePlayReporterFactory.create(this.analyticsTrackerProvider);
    this.streamViewModelProvider = StreamViewModelFactory.create(this.gamePlayReporterProvider, this.preferenceStoreProvider, this.deviceMqttClientProvider);
    this.controllerNoteViewModelProvider = ControllerNoteViewModelFactory.create(this.sharedPreferences, this.preferenceStoreProvider);
    this.menuAnalyticsProvider = MenuAnalyticsFactory.create(this.analyticsTrackerProvider);
    this.locationClientProvider = DoubleCheck.provider(LocationClientFactory.create(appModuleParam, this.omenApplication));
    this.locationProvider = LocationProviderFactory.create(this.omenApplication, this.locationClientProvider);
    // Scoped: the first get() builds one handler from DeviceApi, the key store, the MQTT client, a
    // LocationProvider and a LoginService, and every later get() returns it.
    this.deviceLocationHandlerProvider = DoubleCheck.provider(DeviceLocationHandlerFactory.create(appModuleParam, this.deviceApiProvider, this.omenKeyStoreProvider, this.deviceMqttClientProvider, this.locationProvider, this.loginServiceProvider));
    // The second consumer of the still-empty delegate; the same argument as for PrivacyViewModel
    // shows the delegate is set before any MainViewModel exists.
    this.mainViewModelProvider = MainViewModelFactory.create(this.deviceMqttClientProvider, this.loginServiceProvider, this.deviceSyncProvider, this.omenKeyStoreProvider, this.preferenceStoreProvider, this.menuAnalyticsProvider, this.deviceLocationHandlerProvider, this.authSubjectProvider, (Provider) this.viewModelFactoryProvider);
    // The nine is the expected size and matches the nine put calls below; adding a view model
    // means one more put with its own provider field and a matching count.
    MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> viewModelProvidersMapFactoryBuilder = MapProviderFactory.builder(9);
    viewModelProvidersMapFactoryBuilder.put(StartupViewModel.class, (Provider) startupViewModelProvider);
    viewModelProvidersMapFactoryBuilder.put(PrivacyViewModel.class, (Provider) privacyViewModelProvider);
    viewModelProvidersMapFactoryBuilder.put(LaunchpadViewModel.class, (Provider) launchpadViewModelProvider);
    viewModelProvidersMapFactoryBuilder.put(HostListViewModel.class, (Provider) hostListViewModelProvider);
    viewModelProvidersMapFactoryBuilder.put(DiagnosticsViewModel.class, (Provider) diagnosticsViewModelProvider);
    viewModelProvidersMapFactoryBuilder.put(AppRatingViewModel.class, (Provider) appRatingViewModelProvider);
    viewModelProvidersMapFactoryBuilder.put(StreamViewModel.class, (Provider) streamViewModelProvider);
    viewModelProvidersMapFactoryBuilder.put(ControllerNoteViewModel.class, (Provider) controllerNoteViewModelProvider);
    viewModelProvidersMapFactoryBuilder.put(MainViewModel.class, (Provider) mainViewModelProvider);
    // After this, the map provider holds every view-model provider, so the ViewModelFactory can be
    // created from it on the next line.
    this.viewModelProviders = viewModelProvidersMapFactoryBuilder.build();
    // Fills the delegate created above. Until this runs, any get() on viewModelFactoryProvider fails,
    // and DelegateFactory allows the delegate to be set only once. The result is wrapped in
    // DoubleCheck, so every screen and both view models that take the factory share one
    // ViewModelFactory instance.
    DelegateFactory.setDelegate(this.viewModelFactoryProvider, DoubleCheck.provider(ViewModelFactory_Factory.create(this.viewModelProviders)));
    // Anonymous provider with no caching: each get() makes a new ServiceInjectorFactory, an inner
    // class that can reach this component's providers.
    this.serviceInjectorFactory = new Provider<FirebaseServiceComponent.Builder>() {
      @Override
      public FirebaseServiceComponent.Builder get() {
        return new ServiceInjectorFactory();
      }
    };
  }

  /**
   * Same pattern as the other screen helpers: the dialog is given the shared ViewModelFactory.
   */
  private BrowseAppsDialogFragment injectBrowseAppsDialogFragment(
      BrowseAppsDialogFragment instance) {
    BrowseAppsDialogFragmentMembersInjector.injectMembers(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Each public inject method is a declared entry point of ApplicationComponent; it calls the
   * matching private helper and ignores the instance that helper returns.
   */
  @Override
  public void inject(LoginSuccessFragment arg0) {
    injectLoginSuccessFragment(arg0);
  }

  /**
   * The application is the one target that receives more than a single value; see
   * injectApplication.
   */
  @Override
  public void inject(OmenApplication arg0) {
    injectApplication(arg0);
  }

  @Override
  public void inject(GameStreamFragment arg0) {
    injectGameStreamFragment(arg0);
  }

  @Override
  public void inject(BrowseAppsDialogFragment arg0) {
    injectBrowseAppsDialogFragment(arg0);
  }

  @Override
  public void inject(RatingDialogFragment arg0) {
    injectRatingDialogFragment(arg0);
  }

  @Override
  public void inject(EulaFragment arg0) {
    injectEulaFragment(arg0);
  }

  @Override
  public void inject(SettingsPrefFragment arg0) {
    injectSettingsPrefFragment(arg0);
  }

  @Override
  public void inject(NoHostsFragment arg0) {
    injectNoHostsFragment(arg0);
  }

  @Override
  public void inject(LoginErrorsFragment arg0) {
    injectLoginErrorsFragment(arg0);
  }

  /**
   * The icon loader gets DeviceApi rather than the view-model factory.
   */
  @Override
  public void inject(AppIconLoader arg0) {
    injectAppIconLoader(arg0);
  }

  @Override
  public void inject(LoginWebViewFragment arg0) {
    injectLoginWebViewFragment(arg0);
  }

  @Override
  public void inject(DiagnosticsFragment arg0) {
    injectDiagnosticsFragment(arg0);
  }

  @Override
  public void inject(LaunchpadNotificationFragment arg0) {
    injectLaunchpadNotificationFragment(arg0);
  }

  @Override
  public void inject(LoginActivity arg0) {
    injectLoginActivity(arg0);
  }

  @Override
  public void inject(StreamActivity arg0) {
    injectStreamActivity(arg0);
  }

  @Override
  public void inject(MaxClientsFragment arg0) {
    injectMaxClientsFragment(arg0);
  }

  @Override
  public void inject(PrivacyDialogFragment arg0) {
    injectPrivacyDialogFragment(arg0);
  }

  @Override
  public void inject(SettingsFragment arg0) {
    injectSettingsFragment(arg0);
  }

  @Override
  public void inject(MainActivity arg0) {
    injectMainActivity(arg0);
  }

  /**
   * Collects the application and optional modules for build(). databaseModule has no setter in
   * this class, so build() always creates a new DatabaseModule. Calling a setter again replaces
   * the earlier value.
   */
  private static final class Builder implements ApplicationComponent.ComponentBuilder {
    private OmenApplication application;

    private NetworkModule networkModule;

    private AppModule appModule;

    private DatabaseModule databaseModule;

    @Override
    public ApplicationComponent build() {
      // The application is the one required input, and building without application() throws
      // IllegalStateException. Any module that was not set falls back to a new default instance.
      Preconditions.checkBuilderRequirement(application, OmenApplication.class);
      // Each absent module is replaced by a module built with its no-argument constructor; for
      // example, calling only application(app) yields three new default modules.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // The same module objects are then used for every factory wired in initialize.
      return new DaggerAppComponent(networkModule, appModule, databaseModule, application);
    }

    /**
     * The interface method returns ComponentBuilder for chaining, while the setter it calls
     * returns the concrete Builder.
     */
    @Override
    public ComponentBuilder appModule(AppModule arg0) {
      setAppModule(arg0);
      return this;
    }

    @Override
    public ComponentBuilder networkModule(NetworkModule arg0) {
      setNetworkModule(arg0);
      return this;
    }

    @Override
    public ComponentBuilder application(OmenApplication arg0) {
      setApplication(arg0);
      return this;
    }

    public Builder setAppModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on null, so a module can be omitted but not set
      // to null.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setApplication(OmenApplication application) {
      // Rejects null at once; otherwise the missing application would surface only later, in
      // build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public Builder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }

  /**
   * Turns a FirebaseService into a one-off injector; each call returns a new ServiceInjector.
   */
  private final class ServiceInjectorFactory implements FirebaseServiceComponent.Builder {
    @Override
    public FirebaseServiceComponent create(FirebaseService arg0) {
      // A null service throws NullPointerException here, before any injector exists.
      Preconditions.checkNotNull(arg0);
      return new ServiceInjector(arg0);
    }
  }

  /**
   * Keeps no state of its own and reads the enclosing component's scoped providers, so every
   * FirebaseService receives the same DeviceLocationHandler and OmenKeyStore.
   */
  private final class ServiceInjector implements FirebaseServiceComponent {
    private ServiceInjector(FirebaseService delegate) {
    }

    private FirebaseService injectFirebaseService(FirebaseService instance) {
      // The first get() anywhere builds the handler and its whole chain: DeviceApi with its
      // interceptors, the key store, the MQTT client, a LocationProvider and a LoginService.
      FirebaseServiceInjector.injectPushNoteService(instance, deviceLocationHandlerProvider.get());
      FirebaseServiceInjector.injectKeyStore(instance, omenKeyStoreProvider.get());
      return instance;
    }

    @Override
    public void inject(FirebaseService arg0) {
      // Injects the given service in place; the helper's returned instance is discarded.
      injectFirebaseService(arg0);
    }
  }
}
