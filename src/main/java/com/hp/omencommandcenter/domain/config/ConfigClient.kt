/*
 * Serves app config lookups as Observables, building one S3ConfigAccess for a fixed bucket on
 * first use and running each lookup on the io scheduler.
 */
package com.hp.omencommandcenter.domain.config

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ConfigClient {


    /**
     * Kotlin's default lazy is synchronized, so the factory runs once, on the first read of
     * s3Access.
     */
    private val configAccess : Lazy<S3ConfigAccess> = lazy(ConfigS3AccessFactory)

    private val s3Access : S3ConfigAccess
        get() = configAccess.value

    fun getAppConfig(appName: String) : Observable<Map<String,String>> {
        return s3Access.getAllValues(appName).subscribeOn(Schedulers.io())
    }

    private object ConfigS3AccessFactory : () -> S3ConfigAccess {

        override fun invoke() : S3ConfigAccess = S3ConfigAccess(bucketName = "appconfig-svc")

    }


}
