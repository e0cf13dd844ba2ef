package com.hp.omencommandcenter.api;

import com.hp.omencommandcenter.model.CurrentCountry;
import com.hp.omencommandcenter.model.EmbargoCheck;

import g.a.t;

import l.b0.f_2;
import l.b0.i_2;

/**
 * Both calls send the Authorization value exactly as given; nothing here adds a prefix to it.
 */
public interface GeoPolicyApi {
    @f_2("/fusion/api/policy/v1/rcl") t<EmbargoCheck> fetchEmbargoCheck(
        @i_2("Authorization") String authToken
    );

    @f_2("/fusion/api/geoip/v1/myip") t<CurrentCountry> fetchCurrentCountry(
        @i_2("Authorization") String authToken
    );
}
