/*
 * Sets up the process at startup: plants a debug log tree in debug builds, builds the Dagger
 * component into a companion property that other code reads, then injects this instance's fields
 * and registers the lifecycle observers. The order matters, because the component must exist
 * before inject() and the injected fields must be set before the preference write and the
 * registrations use them. androidInjector() hands out the injected dispatcher so framework classes
 * can be injected through it.
 */
package com.hp.omencommandcenter

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.hp.omencommandcenter.di.component.ApplicationComponent
import com.hp.omencommandcenter.di.component.DaggerAppComponent
import com.hp.omencommandcenter.di2.AppModule
import com.hp.omencommandcenter.di2.NetworkModule
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks
import com.hp.omencommandcenter.util.AppLifeCycleObserver
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Implements HasAndroidInjector so that androidInjector() can return the injected serviceInjector.
 */
class OmenApplication : Application(), HasAndroidInjector {
    companion object {
        /**
         * Assigned only in onCreate() and only by this class, since the setter is private; reading
         * it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var appComponent: ApplicationComponent
            private set
    }

    @Inject
    lateinit var serviceInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var sharedPrefs: PreferenceStore

    @Inject
    lateinit var appLifeCycleObserver: AppLifeCycleObserver

    @Inject
    lateinit var activityManager: ActivityLifecycleCallbacks

    override fun androidInjector(): AndroidInjector<Any> {
        // Valid only after appComponent.inject(this) has run in onCreate(); before that the
        // lateinit field throws on access.
        return serviceInjector
    }

    override fun onCreate() {
        super.onCreate()

        // Plant a debug logging tree in debug builds
        if (BuildConfig.BUILD_TYPE == "debug") {
            timber.log.Timber.plant(
                timber.log.Timber.DebugTree()
            )
        }

        timber.log.Timber.d("onCreate()")


        // Build the Dagger application component used throughout the app.
        appComponent = DaggerAppComponent.builder()
            .application(this)
            .appModule(AppModule())
            .networkModule(NetworkModule())
            .build()

        // Fills all four @Inject fields, so it must come after the component is built and before
        // any of those fields is used below.
        appComponent.inject(this)

        // Runs on every process start, so this flag is set back to false each time the app
        // launches.
        sharedPrefs.put("CONTROLLER_NOTE_SEEN", false)

        // Listen for background and foreground lifecycle of the app
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifeCycleObserver)
        registerActivityLifecycleCallbacks(activityManager)


    }
}
