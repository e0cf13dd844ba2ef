/*
 * Exercises the device and app DAOs, a schema upgrade and the typed preference store, each taken
 * from the app's DI graph through TestHost.graph. DAO work runs inside offMain, which blocks the
 * test thread until an io-scheduler thread has run the body. blockingAwait rethrows an
 * AssertionError raised there, so failed checks still fail the test.
 */
package com.hp.omencommandcenter.repository

import android.database.sqlite.SQLiteDatabase
import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.model.App
import com.hp.omencommandcenter.model.Device
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    /** Room refuses the main thread, as the app's callers know. */
    private fun offMain(body: () -> Unit) = Completable.fromAction(body).subscribeOn(Schedulers.io()).blockingAwait()

    private fun device(id: String, connected: Boolean = false) = Device(id).apply { isConnected = connected; friendlyName = id }

    @Test
    fun hostsAreReplacedSelectedAndTheirStatusKept() = offMain {
        val dao = graph<DeviceDao>("deviceDaoProvider")
        dao.insertDevices(listOf(device("a", true), device("b")))
        // Re-inserting b as connected replaces the earlier b row instead of adding one, since
        // getAll later lists exactly two ids. observeLastDevice then gives b.
        dao.insertDevice(device("b", true))
        assertEquals("b", dao.observeLastDevice().blockingGet().deviceId)
        dao.updateDeviceStatus("a", Device.Status.STREAMING)
        // getAll puts b before a although a was inserted first, so index 1 below is a, the device
        // whose status was just set to STREAMING.
        assertEquals(listOf("b", "a"), dao.getAll().blockingFirst().map { it.deviceId })
        assertEquals(Device.Status.STREAMING, dao.getAll().blockingFirst()[1].status)
        // Selecting a leaves it as the only connected device, so selection clears the connected
        // flag that b got when it was re-inserted.
        dao.setSelectedDevice("a")
        assertEquals(listOf("a"), dao.getAll().blockingFirst().filter { it.isConnected }.map { it.deviceId })
        dao.replaceDevices(listOf(device("c")))
        assertEquals(listOf("c"), dao.getAll().blockingFirst().map { it.deviceId })
        assertEquals(null, dao.observeDevice().blockingGet())
    }

    @Test
    fun appsAreKeptPerHostAndFavouritesMarkedAndCleared() = offMain {
        val dao = graph<AppDao>("appDaoProvider")
        fun app(id: String, host: String) = App(id, host).apply { friendlyName = id; nodeType = "app"; appType = "game" }
        dao.replaceApps("h1", listOf(app("x", "h1"), app("y", "h1")))
        // Replacing h2's apps leaves h1's two apps untouched, so replaceApps works per host id.
        dao.replaceApps("h2", listOf(app("z", "h2")))
        assertEquals(listOf("x", "y"), dao.observeAllApps("h1").blockingFirst().map { it.id })
        // Setting y's path makes it h1's only installed app; updateAppLabel on y then removes it
        // from that list again.
        dao.updateAppPath("h1", "y")
        assertEquals(listOf("y"), dao.observeInstalledApps("h1").blockingFirst().map { it.id })
        dao.updateAppLabel("h1", "y")
        assertEquals(emptyList<App>(), dao.observeInstalledApps("h1").blockingFirst())
    }

    @Test
    fun aVersionOneDatabaseIsMigratedToThree() {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("omen_cc.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // These tables lack the install date and app type columns on apps and the status
            // column on devices, so the values read back below come from the upgrade.
            execSQL("CREATE TABLE `apps` (`is_favorite` INTEGER NOT NULL, `friendly_name` TEXT NOT NULL, `parent_id` TEXT, `last_used_date` INTEGER NOT NULL, `node_type` TEXT NOT NULL, `id` TEXT NOT NULL, `device_id` TEXT NOT NULL, PRIMARY KEY(`id`, `device_id`))")
            execSQL("CREATE TABLE `devices` (`is_connected` INTEGER NOT NULL, `friendly_name` TEXT NOT NULL, `hardware_id` TEXT NOT NULL, `device_name` TEXT NOT NULL, `device_type` TEXT NOT NULL, `chassis_type` TEXT NOT NULL, `deviceId` TEXT NOT NULL, PRIMARY KEY(`deviceId`))")
            execSQL("INSERT INTO devices VALUES (1, 'PC', 'hw', 'PC', 'host', 'desktop', 'h1')")
            execSQL("INSERT INTO apps VALUES (1, 'Game', NULL, 5, 'app', 'g1', 'h1')")
            // setVersion writes SQLite's user_version, so the code that later opens this file
            // finds version 1 there. The file must be written before any DAO in this test is first
            // used.
            version = 1
            close()
        }
        offMain {
            // h1, the only device row, must read as OFFLINE after the upgrade.
            val host = graph<DeviceDao>("deviceDaoProvider").observeLastDevice().blockingGet()
            assertEquals(Device.Status.OFFLINE, host.status)
            val app = graph<AppDao>("appDaoProvider").observeInstalledApps("h1").blockingFirst().single()
            // g1's install date, which had no column in version 1, must read as -1, and its app
            // type must be null.
            assertEquals(-1L, app.installDate)
            assertEquals(null, app.appType)
        }
    }

    @Test
    fun preferencesAreReadBackByType() {
        val prefs = graph<PreferenceStore>("preferenceStoreProvider")
        prefs.put("s", "text"); prefs.put("i", 7); prefs.put("b", true); prefs.put("f", 1.5f); prefs.put("l", 9L)
        prefs.put("o", Device("d1").apply { friendlyName = "PC" })
        assertEquals("text", prefs.get("s", String::class.java))
        assertEquals(7, prefs.get("i", Int::class.java))
        assertEquals(true, prefs.get("b", Boolean::class.java))
        assertEquals(1.5f, prefs.get("f", Float::class.java))
        assertEquals(9L, prefs.get("l", Long::class.java))
        assertEquals("PC", prefs.get("o", Device::class.java).friendlyName)
        // A missing key read as Int without a default gives -1, while the Long read returns the
        // default 3 that is passed in.
        assertEquals(-1, prefs.get("missing", Int::class.java))
        assertEquals(3L, prefs.get("missing", Long::class.java, 3L))
        prefs.remove("s")
        assertEquals(null, prefs.get("s", String::class.java))
    }
}
