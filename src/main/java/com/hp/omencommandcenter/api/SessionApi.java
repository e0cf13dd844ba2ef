/*
 * Exchanges an authorization code for a session-manager token, then reads user info with a bearer
 * token. The token call posts form fields, puts the client id in the path and asks for JSON.
 * DefaultImpls supplies a default grant type for callers that leave it out.
 */
package com.hp.omencommandcenter.api;

import com.hp.omencommandcenter.model.SessionMgrToken;
import com.hp.omencommandcenter.model.SessionMgrUserInfo;

import io.reactivex.Single;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SessionApi {
    @POST("/gamestream/api/session/oauth/token/{clientId}")
    @FormUrlEncoded
    @Headers("Accept: application/json")
    Single<SessionMgrToken> getToken(
        @Header("Authorization") String auth,
        @retrofit2.http.Field("grant_type") String grantType,
        @retrofit2.http.Field("code") String authCode,
        @retrofit2.http.Field("redirect_uri") String redirectUri,
        @Path("clientId") String clientId
    );

    @GET("/gamestream/api/session/userInfo")
    Single<SessionMgrUserInfo> fetchUserInfo(
        @Header("Authorization") String bearerToken
    );

    final class DefaultImpls {
        // Uses "authorization_code" as grant type when bit 2 of the mask marks it as omitted.
        public static Single getToken$default(SessionApi api, String auth, String grantType, String authCode,
                String redirectUri, String clientId, int mask, Object handler) {
            // A non-null handler marks a super call, which this default-argument path cannot
            // serve, so it throws at once.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getToken");
            }
            // The 2 bit stands for grantType: mask 2 or 3 sends "authorization_code", while mask 0
            // or 1 passes grantType through. The other arguments are always forwarded as given.
            return api.getToken(auth, (mask & 2) != 0 ? "authorization_code" : grantType, authCode, redirectUri, clientId);
        }
    }
}
