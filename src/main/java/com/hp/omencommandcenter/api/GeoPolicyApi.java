/*
 * Two authorized GET calls, one fetching an EmbargoCheck and one a CurrentCountry. The caller
 * passes the complete Authorization header value, because nothing here adds a scheme prefix.
 */
package com.hp.omencommandcenter.api;

import com.hp.omencommandcenter.model.CurrentCountry;
import com.hp.omencommandcenter.model.EmbargoCheck;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface GeoPolicyApi {
    @GET("/fusion/api/policy/v1/rcl") Single<EmbargoCheck> fetchEmbargoCheck(
        @Header("Authorization") String authToken
    );

    @GET("/fusion/api/geoip/v1/myip") Single<CurrentCountry> fetchCurrentCountry(
        @Header("Authorization") String authToken
    );
}
