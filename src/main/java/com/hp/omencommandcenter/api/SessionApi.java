package com.hp.omencommandcenter.api;

import com.hp.omencommandcenter.model.SessionMgrToken;
import com.hp.omencommandcenter.model.SessionMgrUserInfo;

import g.a.t;

import l.b0.e_2;
import l.b0.f_2;
import l.b0.i_2;
import l.b0.j_2;
import l.b0.m_2;
import l.b0.q;

public interface SessionApi {
    /**
     * The form fields are grant_type, code and redirect_uri, and clientId fills the path segment.
     */
    @m_2("/gamestream/api/session/oauth/token/{clientId}")
    @e_2
    @j_2("Accept: application/json")
    t<SessionMgrToken> getToken(
        @i_2("Authorization") String auth,
        @l.b0.c_2("grant_type") String grantType,
        @l.b0.c_2("code") String authCode,
        @l.b0.c_2("redirect_uri") String redirectUri,
        @q("clientId") String clientId
    );

    @f_2("/gamestream/api/session/userInfo")
    t<SessionMgrUserInfo> fetchUserInfo(
        @i_2("Authorization") String bearerToken
    );

    final class DefaultImpls {
        // Uses "authorization_code" as grant type when bit 2 of the mask marks it as omitted.
        public static t getToken$default(SessionApi api, String auth, String grantType, String authCode,
                String redirectUri, String clientId, int mask, Object handler) {
            // Any non-null handler fails before a request is built.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getToken");
            }
            // mask 2 replaces grantType with "authorization_code", and mask 0 passes grantType as
            // given. Other bits leave every argument unchanged.
            return api.getToken(auth, (mask & 2) != 0 ? "authorization_code" : grantType, authCode, redirectUri, clientId);
        }
    }
}
