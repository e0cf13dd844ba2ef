/*
 * Declares the Retrofit endpoints for device registration, listing and update, favorites,
 * per-device app lists and icons, and session lookups. Calls that return data yield an RxJava
 * Single, and calls that only need success yield a Completable. No request is sent until the
 * returned stream is subscribed. Some methods pin a Version header per request.
 */
package com.hp.omencommandcenter.api;

import com.hp.omencommandcenter.model.App;
import com.hp.omencommandcenter.model.Device;
import com.hp.omencommandcenter.model.DeviceRegistrationRequest;
import com.hp.omencommandcenter.model.DeviceRegistrationResponse;
import com.hp.omencommandcenter.model.FavoriteRequest;
import com.hp.omencommandcenter.model.SessionResponse;
import com.hp.omencommandcenter.model.SessionServer;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DeviceApi {
    @Headers("Version: 2")
    @POST("/api/device")
    Single<DeviceRegistrationResponse> registerDevice(
        @retrofit2.http.Body DeviceRegistrationRequest data
    );

    @retrofit2.http.DELETE("/api/device/{deviceId}")
    io.reactivex.Completable removeDevice(
        @Path("deviceId") String sessionToken,
        @Header("DeviceId") String deviceId
    );

    @GET("/api/device")
    Single<List<Device>> listDevices();

    @POST("api/device/{deviceId}/favorites")
    io.reactivex.Completable addFavorite(
        @Path("deviceId") String deviceId,
        @retrofit2.http.Body FavoriteRequest data
    );

    @GET("/api/device/{deviceId}/applist")
    Single<List<App>> listAppList(
        @Path("deviceId") String deviceId
    );

    @HTTP(
        method = "DELETE",
        path = "/api/device/{deviceId}/favorites",
        hasBody = true
    )
    io.reactivex.Completable removeFavorite(
        @Path("deviceId") String deviceId,
        @retrofit2.http.Body FavoriteRequest data
    );

    @GET("/api/device/{deviceId}")
    Single<List<Device>> getDeviceList(
        @Path("deviceId") String deviceId
    );

    @GET("/api/session")
    @Headers("Version: 3")
    Single<SessionResponse> getSession();

    /**
     * Wrapping the body in retrofit2.Response keeps the status code and headers next to the raw
     * icon bytes, so a non-2xx reply still reaches the subscriber instead of failing the Single.
     */
    @GET("/api/device/{deviceId}/applist/icons/{iconId}")
    @Headers("Accept-Encoding: text/plain")
    Single<retrofit2.Response<ResponseBody>> getAppIcon(
        @Path("deviceId") String deviceType,
        @Path("iconId") String appId
    );

    @PUT("/api/device/{deviceId}")
    @Headers("Version: 2")
    io.reactivex.Completable updateDevice(
        @Path("deviceId") String deviceId,
        @retrofit2.http.Body DeviceRegistrationRequest data);

    /**
     * The session id is sent as a Session-Id header, not in the path.
     */
    @GET("/api/session/server")
    @Headers("Version: 3")
    Single<List<SessionServer>> listSessionServers(
        @Header("Session-Id") String sessionId
    );
}
