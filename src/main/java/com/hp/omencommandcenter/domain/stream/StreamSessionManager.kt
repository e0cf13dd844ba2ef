/*
 * Resolves which streaming server to use: it fetches a session id, looks up the connected host
 * device, lists that session's servers and picks the first whose name matches the device. Each
 * stage maps its own upstream errors to a fixed message. A final step fails when the user's
 * setting and the active network mark the connection as metered.
 */
package com.hp.omencommandcenter.domain.stream

import android.content.SharedPreferences
import android.net.ConnectivityManager

import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.domain.DeviceSync
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.model.SessionResponse
import com.hp.omencommandcenter.model.SessionServer
import com.hp.omencommandcenter.model.StreamSession

import io.reactivex.Single
import io.reactivex.functions.Function

import timber.log.Timber

/**
 * Resolves a stream session for the connected host device.
 *
 * Also takes into account if the user is on a metered network.
 */
class StreamSessionManager(
    private val deviceService: DeviceSync,
    private val isenService: DeviceApi,
    private val settingsPref: SharedPreferences,
    private val connectivityManager: ConnectivityManager
) {

    private fun findServerSession(sessionId: String): Single<StreamSession> {
        // The fallback sits before flatMap, so it turns only host lookup failures, including an
        // empty stream under firstOrError, into NO_CONNECTED_HOST; later errors pass through
        // unchanged.
        return deviceService.getHostDevice().firstOrError().onErrorResumeNext(ConnectedHostFallback)
            .flatMap { device ->
                Timber.d("Looking for ${device.deviceName} for streaming...")
                isenService.listSessionServers(sessionId).onErrorResumeNext(SessionServerFallback).flatMap {
                    Timber.d("Found ${it.size} parsec servers...")
                    val session = StreamSession("", device.deviceId, null)
                    val filteredServers = it.filter { server ->
                        nameMatches(device.deviceName, server.name)
                    }
                    // Throwing inside flatMap makes the Single fail with SERVER_NOT_FOUND; it is
                    // not renamed, because the server fallback was applied upstream.
                    if (filteredServers.isEmpty()) {
                        throw Exception("SERVER_NOT_FOUND")
                    }
                    session.session_id = sessionId
                    session.chosenServer = filteredServers.first()
                    session.reverseTriggers = settingsPref.getBoolean("stream_trigger", false)
                    Single.just(session)
                }
            }
    }

    private fun nameMatches(deviceName: String, serverName: String): Boolean {
        Timber.d("Checking $serverName matches $deviceName")
        // Device names longer than 15 characters also match a server name that is a prefix of them
        return serverName.equals(deviceName, true) || (deviceName.length > 15 && deviceName.startsWith(serverName, true))
    }

    private fun isMeteredConnection(): Boolean {
        // With stream_metered off (it defaults to on), the network is never checked, so metered
        // connections are allowed.
        return if (!settingsPref.getBoolean("stream_metered", true)) {
            false
        } else connectivityManager.isActiveNetworkMetered

    }

    val session: Single<StreamSession>
        get() = isenService.getSession().onErrorResumeNext(SessionIdFallback).flatMap {
            findServerSession(it.session_id)
        }.flatMap {
            // The metered check runs only after a server was found, so earlier failures take
            // precedence over ON_METERED_CONNECTION.
            if (isMeteredConnection()) {
                throw Exception("ON_METERED_CONNECTION")
            }
            Single.just(it)
        }

    /**
     * Each fallback fails with a fixed message, discarding the original throwable and its details.
     */
    private object ConnectedHostFallback : Function<Throwable, Single<Device>> {
        override fun apply(throwable: Throwable): Single<Device> {
            return Single.error(Exception("NO_CONNECTED_HOST"))
        }
    }

    private object SessionServerFallback : Function<Throwable, Single<List<SessionServer>>> {
        override fun apply(throwable: Throwable): Single<List<SessionServer>> {
            return Single.error(Exception("SESSION_SERVER_ERROR"))
        }
    }

    private object SessionIdFallback : Function<Throwable, Single<SessionResponse>> {
        override fun apply(throwable: Throwable): Single<SessionResponse> {
            return Single.error(Exception("SESSION_ID_ERROR"))
        }
    }
}
