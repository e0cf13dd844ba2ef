/*
 * Exercises the domain services taken straight from the object graph, without an activity: host
 * sync, the app list and favourites, stream session lookup and the logout event. setUp gives
 * user-1 a connected host-1 with two games and an unconnected host-2 with one. The io helpers
 * block on Schedulers.io, and streamError turns a session lookup into null on success or into its
 * error message.
 */
package com.hp.omencommandcenter

import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.signIn
import com.hp.omencommandcenter.api.AuthSubject
import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.domain.AppListService
import com.hp.omencommandcenter.domain.DeviceSync
import com.hp.omencommandcenter.domain.stream.StreamSessionManager
import com.hp.omencommandcenter.repository.AppDao
import com.hp.omencommandcenter.repository.DeviceDao
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.shared()
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        // host-2 is added with the flag false; the host test expects it stored with isConnected
        // false.
        backend.addHost("user-1", "host-2", "LIVING-ROOM-PC", false)
        backend.addApp("host-1", "g1", "Zeta", "game", 10)
        backend.addApp("host-1", "g2", "alpha", "game", 20)
        backend.addApp("host-2", "g3", "Other", "game", 1)
        signIn(backend)
    }

    /** Runs off the main thread, as the app's view models do: Room refuses the main thread. */
    private fun <T> Single<T>.io(): T = subscribeOn(Schedulers.io()).blockingGet()

    private fun <T> Maybe<T>.io(): T = subscribeOn(Schedulers.io()).blockingGet()

    private fun <T> Flowable<T>.io(): T = subscribeOn(Schedulers.io()).blockingFirst()

    /**
     * blockingAwait rethrows the Completable's error on the test thread.
     */
    private fun Completable.io() = subscribeOn(Schedulers.io()).blockingAwait()

    /**
     * Success maps to "", which ifEmpty turns into null; a failure yields its message, such as
     * NO_CONNECTED_HOST.
     */
    private fun streamError(): String? = graph<StreamSessionManager>("streamSessionManagerProvider").session.map { "" }
            .onErrorReturn { it.message }.io().ifEmpty { null }

    @Test
    fun hostListKeepsOnlyHostsAndMarksTheConnectedOne() {
        // downloadHostsList stores every host and returns the connected one.
        val connected = graph<DeviceSync>("deviceSyncProvider").downloadHostsList().io()
        assertEquals("host-1", connected.deviceId)
        val stored = graph<DeviceDao>("deviceDaoProvider").getAll().io()
        assertEquals(listOf("host-1", "host-2"), stored.map { it.deviceId })
        assertEquals(listOf(true, false), stored.map { it.isConnected })
    }

    @Test
    fun appListIsStoredPerHostAndFavouritesReachServerAndDatabase() {
        graph<DeviceSync>("deviceSyncProvider").downloadHostsList().io()
        val apps = graph<AppListService>("appListServiceProvider")
        // Only the connected host's apps are stored, so host-2's list stays empty.
        assertTrue(apps.refreshAppList().io())
        // Name order ignores case; a plain comparison would put "Zeta" first, because 'Z' sorts
        // below 'a'.
        assertEquals(listOf("alpha", "Zeta"), apps.gamesByName.io().map { it.friendlyName })
        // Last-played order puts alpha, added with 20, ahead of Zeta, added with 10.
        assertEquals(listOf("alpha", "Zeta"), apps.gamesByLastPlayed.io().map { it.friendlyName })
        assertEquals(emptyList<String>(), graph<AppDao>("appDaoProvider").observeAllApps("host-2").io())

        // Index 1 of the name order is Zeta, app g1 on host-1.
        val zeta = apps.gamesByName.io()[1]
        apps.addFavorite(zeta).io()
        val phone = graph<OmenKeyStore>("omenKeyStoreProvider")["DEVICE_ID"]
        // Adding a favourite records the phone's device id on the backend and in the local
        // favourites; removing it clears both.
        assertEquals(listOf(phone), backend.favourites("host-1", "g1"))
        assertEquals(listOf("Zeta"), apps.favoriteApps.io().map { it.friendlyName })
        apps.removeFavorite(zeta).io()
        assertEquals(emptyList<String>(), backend.favourites("host-1", "g1"))
        assertEquals(emptyList<String>(), apps.favoriteApps.io())
    }

    @Test
    fun streamSessionIsFoundForTheConnectedHostOrFailsWithItsReason() {
        TestHost.onNetwork(wifi = true)
        // Before any host list is downloaded, no host is connected.
        assertEquals("NO_CONNECTED_HOST", streamError())
        val sync = graph<DeviceSync>("deviceSyncProvider")
        sync.downloadHostsList().io()
        val session = graph<StreamSessionManager>("streamSessionManagerProvider").session.io()
        assertEquals("session-user-1", session.session_id)
        assertEquals("host-1", session.hostId)
        assertEquals("peer-host-1", session.chosenServer!!.peer_id)

        // Index 1 is host-2, by the order checked in the host test; Room refuses the main thread,
        // so setConnectedHost runs inside a Completable on io.
        val second = graph<DeviceDao>("deviceDaoProvider").getAll().io()[1].apply { isConnected = true }
        Completable.fromAction { sync.setConnectedHost(second) }.io()
        // host-2 has no session server until it is added to backend.sessionServers.
        assertEquals("SERVER_NOT_FOUND", streamError())
        backend.sessionServers.add("host-2")
        assertEquals(null, streamError())
        // Off wifi, the lookup fails with ON_METERED_CONNECTION.
        TestHost.onNetwork(wifi = false)
        assertEquals("ON_METERED_CONNECTION", streamError())
    }

    @Test
    fun anUnauthorisedAnswerEmitsTheLogoutEvent() {
        // Subscribing before the call keeps the event from being missed.
        val events = graph<AuthSubject>("authSubjectProvider").observable.test()
        backend.tokens.clear()
        // The request error is swallowed, so only the AuthSubject emission is checked; assertValue
        // needs exactly that one value.
        graph<DeviceApi>("deviceApiProvider").listDevices().onErrorReturn { emptyList() }.blockingGet()
        events.assertValue("AUTH_LOGOUT")
    }
}
