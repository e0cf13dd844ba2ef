// Stand-in for Google Play services' fused location client, which needs Play services on the device: test sources
// put it ahead of the served play-services-location. It answers a location request with the device's last known
// position from the platform LocationManager, on the looper the app asks for.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FusedLocationProviderClient {
  private final LocationManager locationManager;
  private final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();

  public FusedLocationProviderClient(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    callbacks.add(callback);
    new Handler(looper).post(() -> {
      Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      if (location == null) {
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      }
      if (location != null && callbacks.contains(callback)) {
        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
      }
    });
    return Tasks.forResult(null);
  }

  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    callbacks.remove(callback);
    return Tasks.forResult(null);
  }
}
