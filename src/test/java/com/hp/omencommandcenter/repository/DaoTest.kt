package com.hp.omencommandcenter.repository

import androidx.room.Room
import com.hp.omencommandcenter.model.App
import com.hp.omencommandcenter.model.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OmenDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    private fun device(id: String, connected: Boolean = false) = Device(id).apply { isConnected = connected; friendlyName = id }

    @Test
    fun hostsAreReplacedAndTheLastConnectedIsSelected() {
        val dao = db.deviceDao
        dao.insertDevices(listOf(device("a", true), device("b")))
        dao.insertDevice(device("b", true))
        assertEquals("b", dao.observeLastDevice().blockingGet().deviceId)
        dao.updateDeviceStatus("a", Device.Status.STREAMING)
        assertEquals(listOf("b", "a"), dao.getAll().blockingFirst().map { it.deviceId })
        assertEquals(Device.Status.STREAMING, dao.getAll().blockingFirst()[1].status)
        dao.replaceDevices(listOf(device("c")))
        assertEquals(listOf("c"), dao.getAll().blockingFirst().map { it.deviceId })
        assertEquals(null, dao.observeDevice().blockingGet())
    }

    @Test
    fun appsAreKeptPerHostAndFavouritesMarked() {
        val dao = db.appDao
        fun app(id: String, host: String) = App(id, host).apply { friendlyName = id; nodeType = "app"; appType = "game" }
        dao.replaceApps("h1", listOf(app("x", "h1"), app("y", "h1")))
        dao.replaceApps("h2", listOf(app("z", "h2")))
        assertEquals(listOf("x", "y"), dao.observeAllApps("h1").blockingFirst().map { it.id })
        dao.updateAppPath("h1", "y")
        assertEquals(listOf("y"), dao.observeInstalledApps("h1").blockingFirst().map { it.id })
        dao.updateAppLabel("h1", "y")
        assertEquals(emptyList<App>(), dao.observeInstalledApps("h1").blockingFirst())
    }
}
