package com.hp.omencommandcenter.api;

import com.hp.omencommandcenter.model.App;
import com.hp.omencommandcenter.model.Device;
import com.hp.omencommandcenter.model.DeviceRegistrationRequest;
import com.hp.omencommandcenter.model.DeviceRegistrationResponse;
import com.hp.omencommandcenter.model.FavoriteRequest;
import com.hp.omencommandcenter.model.SessionResponse;
import com.hp.omencommandcenter.model.SessionServer;

import g.a.t;

import i.j0;

import java.util.List;

import l.b0.f_2;
import l.b0.h_2;
import l.b0.i_2;
import l.b0.j_2;
import l.b0.m_2;
import l.b0.n;
import l.b0.q;

public interface DeviceApi {
    /**
     * Registration and updateDevice both send "Version: 2"; the session calls send "Version: 3".
     */
    @j_2("Version: 2")
    @m_2("/api/device")
    t<DeviceRegistrationResponse> registerDevice(
        @l.b0.a_2 DeviceRegistrationRequest data
    );

    /**
     * The first argument fills {deviceId} in the path, and the second goes in the DeviceId header.
     */
    @l.b0.b_2("/api/device/{deviceId}")
    g.a.b_2 removeDevice(
        @q("deviceId") String sessionToken,
        @i_2("DeviceId") String deviceId
    );

    @f_2("/api/device")
    t<List<Device>> listDevices();

    @m_2("api/device/{deviceId}/favorites")
    g.a.b_2 addFavorite(
        @q("deviceId") String deviceId,
        @l.b0.a_2 FavoriteRequest data
    );

    @f_2("/api/device/{deviceId}/applist")
    t<List<App>> listAppList(
        @q("deviceId") String deviceId
    );

    /**
     * Declared as DELETE with hasBody = true, so the FavoriteRequest is sent as the request body.
     */
    @h_2(
        method = "DELETE",
        path = "/api/device/{deviceId}/favorites",
        hasBody = true
    )
    g.a.b_2 removeFavorite(
        @q("deviceId") String deviceId,
        @l.b0.a_2 FavoriteRequest data
    );

    @f_2("/api/device/{deviceId}")
    t<List<Device>> getDeviceList(
        @q("deviceId") String deviceId
    );

    @f_2("/api/session")
    @j_2("Version: 3")
    t<SessionResponse> getSession();

    /**
     * The first argument fills {deviceId} and the second fills {iconId}, whatever the parameter
     * names suggest.
     */
    @f_2("/api/device/{deviceId}/applist/icons/{iconId}")
    @j_2("Accept-Encoding: text/plain")
    t<l.t<j0>> getAppIcon(
        @q("deviceId") String deviceType,
        @q("iconId") String appId
    );

    @n("/api/device/{deviceId}")
    @j_2("Version: 2")
    g.a.b_2 updateDevice(
        @q("deviceId") String deviceId,
        @l.b0.a_2 DeviceRegistrationRequest data);

    /**
     * The session id goes in the Session-Id header, not in the path.
     */
    @f_2("/api/session/server")
    @j_2("Version: 3")
    t<List<SessionServer>> listSessionServers(
        @i_2("Session-Id") String sessionId
    );
}
