/*
 * Wraps one fused location fix in an Rx Single. Each subscription builds a callback, stores it in
 * the shared locationCallback field, and registers the cleanup to run on disposal. It then
 * requests a single high-accuracy update on the main looper, but only when both location
 * permissions are granted. The first result removes the request and completes the Single with
 * either a latitude and longitude or an error.
 */
package com.hp.omencommandcenter.domain

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.model.UserLocation
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class LocationProvider(private val context: OmenApplication,
                       private val locationClient: FusedLocationProviderClient) {

    /**
     * Every subscription overwrites this field, so it holds only the most recent callback; the
     * cancel action captures its own callback rather than reading the field.
     */
    private lateinit var locationCallback: LocationCallback

    /**
     * Both fine and coarse permission are required; if either is missing the result is false.
     */
    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The lint warning is suppressed because the request below runs only after
     * hasLocationPermission passes.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(): Single<UserLocation> {
        Timber.d("getLocation()")
        return Single.create(object : SingleOnSubscribe<UserLocation> {
            override fun subscribe(emitter: SingleEmitter<UserLocation>) {
                locationCallback = object : LocationCallback() {
                    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                        super.onLocationAvailability(locationAvailability)
                        // Location Availability response
                        Timber.d("onLocationAvailability: " + locationAvailability)
                    }

                    override fun onLocationResult(locationResult: LocationResult?) {
                        // Location response
                        Timber.d("onLocationResult: $locationResult")
                        val location = UserLocation()
                        // Unregisters this callback before the Single completes, on top of the
                        // one-update limit set in the request.
                        locationClient.removeLocationUpdates(this)
                        // A null result becomes an error, so subscribers get either a fix with
                        // success set to true or a failure, never a UserLocation left
                        // unsuccessful.
                        if (locationResult != null) {
                            Timber.d("Location is ${locationResult.lastLocation}")
                            location.success = true
                            location.latitude = locationResult.lastLocation.latitude
                            location.longitude = locationResult.lastLocation.longitude
                            emitter.onSuccess(location) // return user location
                        } else {
                            Timber.d("Location is null!")
                            emitter.onError(Exception("Error")) // return error
                        }
                    }
                }
                // A dispose before any result removes the request too.
                locationCallback.let { callback -> emitter.setCancellable { locationClient.removeLocationUpdates(callback) } }

                if (hasLocationPermission()) {
                    var locationRequest =
                        LocationRequest.create().apply {
                            // Asks for one update at a requested interval of 2000 ms, with a
                            // preference for precise sources.
                            setNumUpdates(1)
                            setInterval(2000L)
                            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        }
                    Timber.d("Requesting location...")
                    // Callbacks arrive on the main looper, so the emitter is called on the main
                    // thread whatever thread subscribed.
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                } else {
                    // Fail safe in case the permission was rejected
                    emitter.onError(Exception("Permission is not granted"))
                }
            }
        })
    }
}
