/*
 * Static setters that write dependencies straight into four OmenApplication fields, one method per
 * field, with no null check. The caller decides when and in what order they run, and each call
 * replaces whatever the field already held.
 */
package com.hp.omencommandcenter;

import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks;
import com.hp.omencommandcenter.util.AppLifeCycleObserver;

import dagger.android.DispatchingAndroidInjector;

public final class OmenApplicationInjector {
    public static void injectActivityLifecycleCallbacks(OmenApplication app, ActivityLifecycleCallbacks manager) {
        app.activityManager = manager;
    }

    public static void injectAppLifeCycleObserver(OmenApplication app, AppLifeCycleObserver lifeCycleObserver) {
        app.appLifeCycleObserver = lifeCycleObserver;
    }

    public static void injectServiceInjector(OmenApplication app, DispatchingAndroidInjector<Object> serviceInjector) {
        app.serviceInjector = serviceInjector;
    }

    public static void injectSharedPrefs(OmenApplication app, PreferenceStore sharedPrefs) {
        app.sharedPrefs = sharedPrefs;
    }
}
