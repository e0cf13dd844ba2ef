package com.hp.omencommandcenter.domain.glide;

import com.hp.omencommandcenter.api.DeviceApi;

public final class AppIconLoaderMembersInjector {
  public static void injectMembers(AppIconLoader instance, DeviceApi isenService) {
    instance.isenService = isenService;
  }
}
