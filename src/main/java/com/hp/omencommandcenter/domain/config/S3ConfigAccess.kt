/*
 * Reads an app's config object from an S3 bucket inside a deferred Observable, so credentials,
 * client and download run only when something subscribes.
 */
package com.hp.omencommandcenter.domain.config

import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import io.reactivex.Observable

internal class S3ConfigAccess(private val bucketName: String) {

    fun getAllValues(appName : String) : Observable<Map<String,String>> {

        // fromCallable runs this block once per subscription, and any exception thrown here
        // reaches the subscriber as onError.
        return Observable.fromCallable({
            val credentialsProvider = CognitoCredentials()
            val credentials = credentialsProvider.getCredentials2()
            val client = AmazonS3Client(credentials, Region.getRegion(Regions.US_WEST_2))

            val thing = client.getObject(bucketName, "$appName/omencc-config-3.0")

            val map = HashMap<String,String>()
            map.put("size", thing.key)
            // close releases the object's content stream; only the key is read from it.
            thing.close()

            return@fromCallable map

        })
    }

}
