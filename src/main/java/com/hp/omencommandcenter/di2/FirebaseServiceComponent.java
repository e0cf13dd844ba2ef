/*
 * Dagger Android injector that fills the injected members of a FirebaseService instance.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.domain.FirebaseService;
import dagger.android.AndroidInjector;

/**
 * Injector for {@link FirebaseService}.
 */
public interface FirebaseServiceComponent extends AndroidInjector<FirebaseService> {

    /**
     * Factory Dagger uses to build this injector for each service instance.
     */
    interface Builder extends AndroidInjector.Factory<FirebaseService> {
    }
}
