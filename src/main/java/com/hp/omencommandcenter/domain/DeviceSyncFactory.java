package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.repository.DeviceDao;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new DeviceSync from both sources, passing them in constructor order.
 */
public final class DeviceSyncFactory implements Factory<DeviceSync> {
    private final Provider<DeviceDao> deviceDaoProvider;
    private final Provider<DeviceApi> deviceApiProvider;

    public DeviceSyncFactory(Provider<DeviceDao> deviceDao, Provider<DeviceApi> deviceApi) {
        this.deviceDaoProvider = deviceDao;
        this.deviceApiProvider = deviceApi;
    }

    public static DeviceSyncFactory create(Provider<DeviceDao> deviceDao, Provider<DeviceApi> deviceApi) {
        return new DeviceSyncFactory(deviceDao, deviceApi);
    }

    public static DeviceSync newInstance(DeviceDao deviceDao, DeviceApi deviceApi) {
        return new DeviceSync(deviceDao, deviceApi);
    }

    @Override
    public DeviceSync get() {
        return newInstance(deviceDaoProvider.get(), deviceApiProvider.get());
    }
}
